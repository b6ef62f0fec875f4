/*
 * Web view screen that follows the loaded page's title and steps back through the WebView's
 * history. onCreate replaces the chrome client with one that copies each received title into the
 * title bar and into pageTitle. onBack goes back one history entry while one exists, and only then
 * falls back to the parent's back handling.
 */
package com.belvelin.service.view;

import android.os.Bundle;

import com.belvelin.framework.hybrid.wrapper.task.ChromeClient;
import com.belvelin.user.context.UserWebViewActivity;
import com.tencent.smtt.sdk.WebView;

public class SecondWebViewActivity extends UserWebViewActivity {
    protected String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webWrapper.getWebView().setWebChromeClient(
                new ChromeClient(mContext){
                    @Override
                    public void onReceivedTitle(WebView view, String s) {
                        super.onReceivedTitle(view, s);
                        SecondWebViewActivity.this.titlebar.setText(s);
                        SecondWebViewActivity.this.pageTitle = s;
                    }
                }
        );
    }

    /**
     * 实现每次后退都是上次调用的url
     */
    @Override
    protected void onBack() {
        if (webWrapper.getWebView().canGoBack()) {
            webWrapper.getWebView().goBack();
        } else {
            super.onBack();
        }
    }
}
