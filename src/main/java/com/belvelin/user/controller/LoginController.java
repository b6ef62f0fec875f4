/*
 * Starts a login for the stored user: cellphone and password when the session's login type is 1,
 * WeChat otherwise. The resulting user can optionally be forwarded to a ResultCallback.
 */
package com.belvelin.user.controller;

import android.content.Context;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.network.RequestCallback;
import com.belvelin.network.RequestError;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

public class LoginController {

    /**
     * Shared between calls, because each login replaces it. The WeChat path reads it only when the
     * token arrives, so a later login started before then decides which callback the earlier login
     * reports to.
     */
    private RequestCallback<UserVO> userCallback;

    public void autoLogin(Context context) {
        login(context, null, null);
    }

    public void loginWithCallback(Context context, ResultCallback callback) {
        login(context, null, callback);
    }

    public void loginWithPassword(Context context, String password) {
        login(context, password, null);
    }

    /**
     * A null password means the stored one is used; a null callback sends the request with no
     * callback at all.
     */
    public void login(Context context, String password, final ResultCallback callback) {
        if (callback != null) {
            userCallback = new RequestCallback<UserVO>() {
                @Override
                public void onSuccess(UserVO userVO) {
                    callback.execute(userVO);
                }

                @Override
                public boolean onFailure(RequestError e) {
                    // Failures are not forwarded; the wrapped callback is only called on success,
                    // with the UserVO as its single argument.
                    return false;
                }
            };
        } else {
            userCallback = null;
        }
        if (UserSession.getInstance().getLoginType() == 1) {
            String phoneNumber = UserSession.getInstance().getCurrentUser().getCellphone();
            String pwd = password == null ? UserSession.getInstance().getCurrentUser().getPassword() : password;
            UserSession.getInstance().loginByCellphone(phoneNumber, pwd, userCallback);
            return;
        }
        UserSession.getInstance().ensureAccessToken(context, new ResultCallback() {
            @Override
            public void execute(Object... params) {
                // Login is skipped when no access token came back, so a failed refresh ends here
                // without calling the caller's callback. ensureAccessToken also never calls back
                // when no token is stored.
                if (params != null && params.length > 0 && params[0] != null) {
                    UserSession.getInstance().loginByWeChat(String.valueOf(params[0]), UserSession.getInstance().getOpenId(), userCallback);
                }
            }
        });
    }

}
