/*
 * Chain step that asks AuthStateManager to load services and maps the outcome onto the chain
 * callback: success continues the chain, failure stops it.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;

import com.belvelin.auth.state.AuthStateManager;
import com.garnovio.net.http.RequestCallback;

public class AuthSyncExecutor extends BaseExecutor {

    public AuthSyncExecutor(Context context) {
        super(context);
    }

    @Override
    public void execute(final Callback callback) {
        AuthStateManager.getInstance().loadServices(context, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The returned string is ignored; only the fact that loading completed matters to
                // the chain.
                callback.next();
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                // The base failure handling runs first, then the chain is halted.
                super.handleFailure(t, errorNo, strMsg);
                callback.stop();
            }
        });
    }

}
