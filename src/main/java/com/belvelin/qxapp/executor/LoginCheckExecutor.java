/*
 * Chain step that, for service type 2, checks on a background thread whether a private key is
 * available for the Context; other service types continue at once.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvelin.user.session.UserSession;

public class LoginCheckExecutor extends BaseExecutor {

    public LoginCheckExecutor(Context context) {
        super(context);
    }

    @Override
    public void execute(final Callback callback) {
        if (UserSession.getInstance().getServiceType() != 2) {
            callback.next();
            return;
        }
        // The key lookup runs on a new thread; continuing is posted back to the main looper.
        new Thread() {
            @Override
            public void run() {
                if (UserSession.getInstance().getPrivateKey(context) == null) {
                    // A missing key stops the chain directly from this worker thread, without
                    // posting to the main looper.
                    callback.stop();
                } else {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.next();
                        }
                    });
                }
            }
        }.start();
    }

}
