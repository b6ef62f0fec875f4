/*
 * Chain step that fetches certificate verification info, stamps it with the current time and
 * stores it in AuthStateManager before continuing; a failed request stops the chain.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;

import com.belvelin.auth.api.CertVerifyApi;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.VerifyInfoVO;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;

public class VerifyInfoExecutor extends BaseExecutor {

    public VerifyInfoExecutor(Context context) {
        super(context);
    }

    @Override
    public void execute(final Callback callback) {
        CertVerifyApi.queryVerifyInfo(new HttpCallback() {

            @Override
            public void onSuccess(Object result) {
                // A result of another type throws ClassCastException.
                handleVerifyInfo((VerifyInfoVO) result);
            }

            public void handleVerifyInfo(VerifyInfoVO verifyInfo) {
                // 记录本次认证信息的刷新时间
                verifyInfo.refreshTime = System.currentTimeMillis();
                // The info is stored only after refreshTime is set, so readers get it in epoch
                // milliseconds.
                AuthStateManager.getInstance().setVerifyInfo(verifyInfo);
                callback.next();
            }

            @Override
            public boolean onFailure(RequestError e) {
                callback.stop();
                return false;
            }
        });
    }

}
