/*
 * Base bridge service whose callback runs WebViewJavascriptBridge.dispatchCallBack with jsonValue
 * in the given WebView through a javascript: URL.
 */
package com.belvelin.framework.hybrid.service;

import com.tencent.smtt.sdk.WebView;

public abstract class BaseJsService implements BridgeService {

    public void callback(WebView webView, String jsonValue) {

        String js = "javascript:WebViewJavascriptBridge.dispatchCallBack(" + jsonValue + ")";
        webView.loadUrl(js);
    }
}
