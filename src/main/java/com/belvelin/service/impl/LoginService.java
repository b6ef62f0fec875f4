/*
 * Logs in with credentials held by UserSession when the page asks, and reports the resulting token
 * back to the page. excute stores the command, its WebView and an optional ResultCallback. When
 * the session's login type is 1, it logs in by cellphone and stored password. Otherwise it first
 * gets a code through ensureAccessToken and logs in by WeChat with that code. Both paths end in
 * loginCallback, which sends an OK result holding the token and then runs the stored callback.
 */
package com.belvelin.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;
import com.tencent.smtt.sdk.WebView;

public class LoginService extends BaseJsService {

    private WebView webView;

    private JsCommand command;

    private ResultCallback callback;

    @Override
    public CallBackResult excute(JsCommand jsCommand) {

        // The JavaScript entry point passes no callback; native callers that must act after a
        // successful login use the two-argument form.
        return excute(jsCommand, null);

    }

    public CallBackResult excute(JsCommand jsCommand, ResultCallback callback) {
        this.command = jsCommand;
        this.callback = callback;
        webView = jsCommand.getWebView();

        if(UserSession.getInstance().getLoginType() == 1){
            String phone = UserSession.getInstance().getCurrentUser().getCellphone();
            String password = UserSession.getInstance().getCurrentUser().getPassword();
            UserSession.getInstance().loginByCellphone(phone, password, loginCallback);
        }else {
            UserSession.getInstance().ensureAccessToken(webView.getContext(), new ResultCallback() {
                @Override
                public void execute(Object... result) {
                    // If no code comes back, no login is attempted and the page gets no reply.
                    if (result != null && result.length > 0 && result[0] != null) {
                        String authCode = String.valueOf(result[0]);
                        UserSession.getInstance().loginByWeChat(authCode,UserSession.getInstance().getOpenId(), loginCallback);
                    }
                }
            });
        }

        return null;
    }

    /**
     * Shared by both login paths; it reads command, webView and callback from the fields when the
     * response arrives, so a later excute call replaces what it uses.
     */
    private HttpCallback<UserVO> loginCallback = new HttpCallback<UserVO>() {

        @Override
        public void onSuccess(UserVO result) {
            JSONObject json = new JSONObject();
            // A null user still produces an OK reply whose message is an empty JSON object.
            if (result != null) {
                json.put("token", result.getToken());
            }
            CallBackResult callbackResult = new CallBackResult(CallBackResult.Status.OK);
            callbackResult.setCallbackId(command.getCallbackId());
            callbackResult.setMessage(json.toJSONString());

            LoginService.this.callback(webView, callbackResult.toJsonString());

            if (callback != null) {
                callback.execute();
            }
        }

        @Override
        public boolean onFailure(RequestError error) {
            // Every failure returns false and sends nothing to the page, so the page's callback is
            // not answered.
            return false;
        }

    };

}
