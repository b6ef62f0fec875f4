package com.belvelin.framework.hybrid.wrapper.task;

import android.content.Context;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Chrome client of QXWebView. Screens that show the page title override onReceivedTitle.
 */
public class ChromeClient extends WebChromeClient {

    protected Context context;

    public ChromeClient(Context context) {
        this.context = context;
    }
}
