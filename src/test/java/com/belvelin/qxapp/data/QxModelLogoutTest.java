package com.belvelin.qxapp.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvelin.common.context.TestApp;
import com.belvelin.network.HttpUtils;
import com.belvelin.qxapp.AppDriver;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.Session;
import com.belvelin.qxapp.view.gesturelock.GestureLock4MainPageActivity;
import com.belvelin.qxapp.view.login.ChangeUserActivity;
import com.belvelin.qxapp.view.login.LoginActivity;
import com.belvelin.qxapp.view.setting.SettingActivity;
import com.belvelin.user.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandinServer;

/**
 * Logging out ends the session (login flag, token) everywhere. logoutAndDisableGestureLock also
 * turns the gesture lock off, plain logout keeps it; both send the user to ChangeUserActivity unless
 * they are on a login page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QxModelLogoutTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver(null);

    @Before
    public void signIn() throws Exception {
        Session.signIn();
    }

    @After
    public void forgetTheGestureReset() {
        QxModel.getInstance().setGestureReset(false); // kept in the preferences the next tests' app shares
    }

    @Test
    public void logoutFromSettingsEndsTheSessionTurnsTheGestureLockOffAndOpensChangeUser() throws Exception {
        QxModel.getInstance().enableLockSet();
        QxModel.getInstance().setLocPath(new int[]{0, 1, 2, 5, 8});

        app.start(new Intent(context, SettingActivity.class));
        app.click(R.id.btnLogout);
        app.click(R.id.commit_action_btn);
        assertTrue(app.waitFor(() -> app.current() instanceof ChangeUserActivity, 30000));
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, app.current().getIntent().getFlags() & newTask);
        assertFalse(app.isOpen(SettingActivity.class));
        assertTrue(StandinServer.requests().toString().contains(" /api/user/v1/login/logout"));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(HttpUtils.getToken());
        QxModel.init(); // as on the next start
        assertFalse(QxModel.getInstance().hasLocPath());
        assertNull(QxModel.getInstance().getLocPath());
    }

    @Test
    public void gestureExitKeepsThePatternWhileAFailedLoginDropsItAndStaysOnTheLoginPage() throws Exception {
        int[] pattern = {0, 3, 6, 7, 8};
        QxModel.getInstance().setLocPath(pattern);
        QxModel.getInstance().setGestureReset(false);

        // "use another way" on the unlock page: plain logout, the pattern stays and must be set anew after login
        app.start(new Intent(context, GestureLock4MainPageActivity.class));
        app.click(R.id.tvChangeAuthType);
        assertTrue(app.waitFor(() -> app.current() instanceof ChangeUserActivity, 30000));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(HttpUtils.getToken());
        QxModel.init();
        assertTrue(QxModel.getInstance().hasLocPath());
        assertArrayEquals(pattern, QxModel.getInstance().getLocPath());
        assertTrue(QxModel.getInstance().isGestureReset());

        // a wrong password: logoutAndDisableGestureLock turns the lock off, and the user stays on the
        // login page to try again
        Activity login = app.start(new Intent(context, LoginActivity.class).putExtra("phoneNum", "13800000001"));
        app.type(R.id.etPassword, "wrong1");
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> !QxModel.getInstance().hasLocPath(), 30000));
        assertNull(QxModel.getInstance().getLocPath());
        assertSame(login, app.settle(500, 10000));
    }
}
