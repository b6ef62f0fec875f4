/*
 * Recovers from an authentication failure by logging in again and replaying the failed request.
 * onAuthRetry keeps the call, its callback and the response type in fields. It then logs in by
 * cellphone and password when the session's login type is 1, or otherwise fetches an access token
 * and logs in through WeChat. A successful login calls resend to retry the stored call; a failed
 * login passes the error to the stored callback. The fields hold one request, so a second
 * onAuthRetry before login finishes replaces the first.
 */
package com.belvelin.user.network;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.belvelin.common.callback.NetworkErrorHandler;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.network.HttpUtils;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

import okhttp3.Call;

public class LoginRetryRequest extends NetworkErrorHandler {

    private Call call;
    private HttpCallback<?> callback;
    private Class<?> responseClass;
    private TypeReference<?> typeReference;

    private HttpCallback<UserVO> loginCallback = new HttpCallback<UserVO>() {
        @Override
        public void onSuccess(UserVO userVO) {
            resend(userVO);
        }

        @Override
        public boolean onFailure(RequestError error) {
            callback.onFailure(error);
            return false;
        }
    };

    public LoginRetryRequest(Context context) {
        super(context);
    }

    @Override
    protected <T> void onAuthRetry(Call call, HttpCallback<T> callback, Class<T> tClass, TypeReference<T> typeReference) {
        super.onAuthRetry(call, callback, tClass, typeReference);

        this.call = call;
        this.callback = callback;
        this.responseClass = tClass;
        this.typeReference = typeReference;

        // login type 1: log in again with cellphone and password
        if (UserSession.getInstance().getLoginType() == 1) {
            // An exception while reading the stored credentials or starting the login is only
            // printed; no retry follows and the stored callback gets no result.
            try {
                String cellphone = UserSession.getInstance().getCurrentUser().getCellphone();
                String password = UserSession.getInstance().getCurrentUser().getPassword();
                UserSession.getInstance().loginByCellphone(cellphone, password, loginCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UserSession.getInstance().ensureAccessToken(mContext, objects -> {
                // Proceeds only when the token callback supplies a non-null first value, which is
                // passed with the session's open id to loginByWeChat.
                if (objects != null && objects.length > 0 && objects[0] != null) {
                    UserSession.getInstance().loginByWeChat(String.valueOf(objects[0]), UserSession.getInstance().getOpenId(), loginCallback);
                }
            });
        }
    }

    protected void resend(UserVO userVO) {
        // The class form is used when a class was given; otherwise the type reference carries the
        // generic response type.
        if (responseClass == null) {
            HttpUtils.retryCall(call, callback, typeReference);
        } else {
            HttpUtils.retryCall(call, callback, responseClass);
        }
    }
}
