/*
 * Carries one bridge request from a WebView. UrlCommandHandler fills the action, service name,
 * callback id, arguments, jsonBody flag, values and WebView from the URL's JSON, then hands the
 * object to a WebCommandExecutor. The other fields are plain bean properties, and PayUtils reads
 * payType to pick a label.
 */
package com.belvelin.framework.hybrid.command;

import android.content.Context;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

public class JsCommand {
    private String action;
    /**
     * Filled from the JSON "service" key, not from a "serviceName" key.
     */
    private String serviceName;
    private String callbackId;
    /**
     * True only when "arguments" was a JSON object, in which case arguments holds that object's
     * JSON text; a string, an array or a missing key leaves it false.
     */
    private boolean jsonBody;
    /**
     * 请求参数
     */
    private String arguments;
    private WebView webView;

    private Bundle bundle;

    private Context context;

    /**
     * 接入app_id
     */
    private String appId;

    /**
     * 凭据
     */
    private String token;

    /**
     * 包名名称
     */
    private String pkgName;

    /**
     * 签名
     */
    private String sign;

    /**
     * 开通的支付通道类型
     */
    private int payType;

    /**
     * The "value" string split on commas, so "a,b" gives ["a","b"]. String.split drops trailing
     * empty pieces, and the array stays null when the key is absent.
     */
    private String[] values;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public boolean isJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(boolean jsonBody) {
        this.jsonBody = jsonBody;
    }

    public String getArguments() {
        return arguments;
    }

    public void setArguments(String arguments) {
        this.arguments = arguments;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Returns the stored array itself, so a caller's changes show up in the command.
     */
    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

}
