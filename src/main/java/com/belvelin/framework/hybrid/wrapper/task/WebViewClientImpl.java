package com.belvelin.framework.hybrid.wrapper.task;

import android.content.Context;

import com.belvelin.framework.hybrid.handler.CommandHandler;
import com.belvelin.framework.hybrid.handler.impl.UrlCommandHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web client of QXWebView. A page calls the app by navigating to a non-http URL holding "app/"
 * and the URL-encoded command JSON; such URLs go to UrlCommandHandler and are not loaded.
 * http and https pages load in the view as usual.
 */
public class WebViewClientImpl extends WebViewClient {

    protected Context context;

    private CommandHandler commandHandler;

    public WebViewClientImpl(Context context) {
        this.context = context;
        commandHandler = new UrlCommandHandler();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url != null && !url.startsWith("http:") && !url.startsWith("https:")
                && url.contains("app/")) {
            return commandHandler.handleUrl(webView, url);
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
