/*
 * Opens a web page in SecondWebViewActivity through WebPageLauncher, taking the page title and URL
 * from the command's values.
 */
package com.belvelin.service.impl;

import android.content.Context;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.view.SecondWebViewActivity;

public class OpenInNewPageService extends BaseJsService {

    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        Context context = jsCommand.getWebView().getContext();

        if (context != null) {
            String[] arr = jsCommand.getValues();
            // Both a title and a URL are needed; with fewer than two values nothing opens, and
            // values after the second are ignored.
            if (arr.length > 1) {
                String pageTitle = arr[0];
                String pageUrl = arr[1];
                WebPageLauncher.getInstance().startWebActivity(context, pageTitle, pageUrl, SecondWebViewActivity.class, null);
            }
        }
        return null;
    }
}
