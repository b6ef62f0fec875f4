package com.belvelin.qxapp;

import static com.belvelin.common.context.LoopbackBackend.idleUntil;
import static org.junit.Assert.assertTrue;

import com.belvelin.network.RequestCallback;
import com.belvelin.qxapp.executor.CustomerSyncExecutor;
import com.belvelin.qxapp.executor.Executable;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandinServer;

/** A signed-in session without the screens: fresh stand-in seed, the password login, the company's contracts. */
public final class Session {

    private Session() {
    }

    /** 张三 of 星辰供应链 (every permission), with the core customers of its contracts as the login stores them. */
    public static void signIn() throws InterruptedException {
        StandinServer.reset();
        AtomicBoolean done = new AtomicBoolean();
        UserSession.getInstance().loginByCellphone("13800000001", "abc123", new RequestCallback<UserVO>() {
            @Override
            public void onSuccess(UserVO result) {
                new CustomerSyncExecutor(RuntimeEnvironment.getApplication()).execute(new Executable.Callback() {
                    @Override
                    public void next() {
                        done.set(true);
                    }

                    @Override
                    public void stop() {
                    }
                });
            }
        });
        assertTrue(idleUntil(done::get));
    }
}
