/*
 * Opens the URL given as the command's first value in ProblemDetialDialogActivity, through
 * WebPageLauncher and with a null title. With no values, nothing happens.
 */
package com.belvelin.service.impl;

import android.content.Context;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.view.ProblemDetialDialogActivity;

public class PopDialogPageService extends BaseJsService {

    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        Context context = jsCommand.getWebView().getContext();

        if (context != null) {
            String[] arr = jsCommand.getValues();
            if (arr.length > 0) {
                String pageUrl = arr[0];
                // This is the dialog activity that ContactService finishes after it sends its
                // broadcast.
                WebPageLauncher.getInstance().startWebActivity(context, null, pageUrl, ProblemDetialDialogActivity.class, null);
            }
        }
        return null;
    }
}
