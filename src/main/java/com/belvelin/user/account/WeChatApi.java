/*
 * Singleton client for two WeChat calls. One refreshes an OAuth token against the host in
 * QXBaseApplication.weChatApiUrl via getDefault. The other asks the app's own server, through the
 * inherited publicUrl, whether the user follows the official account.
 */
package com.belvelin.user.account;

import com.belvelin.common.context.QXBaseApplication;
import com.garnovio.http.HttpCallback;

import java.util.HashMap;

public class WeChatApi extends UserApiBase {

    private static WeChatApi instance;
    private String isAttentionUrl = publicUrl + "/user/wechat/isAttention";

    public static synchronized WeChatApi getInstance() {
        if (instance == null) {
            instance = new WeChatApi();
        }
        return instance;
    }

    /**
     * 刷新微信token
     */
    public void refreshWeChatToken(String refreshToken, HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<>();
        // The app id and grant_type are fixed values sent along with the caller's refresh token as
        // request parameters.
        requestBody.put("appid", "YOUR_WECHAT_APP_ID");
        requestBody.put("grant_type", "refresh_token");
        requestBody.put("refresh_token", refreshToken);
        getDefault(QXBaseApplication.weChatApiUrl + "/sns/oauth2/refresh_token", requestBody, callback);
    }

    /**
     * 查询是否关注公众号
     */
    public void checkAttention(HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<>();
        get(isAttentionUrl, requestBody, callback);
    }
}
