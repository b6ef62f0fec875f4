/*
 * Finishes the activity that hosts the command's WebView, and does nothing when that view's
 * context is not an Activity. It always returns null.
 */
package com.belvelin.service.impl;

import android.app.Activity;
import android.content.Context;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;

public class ClosePageService extends BaseJsService {

    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        Context context = jsCommand.getWebView().getContext();
        if (context != null && (context instanceof Activity)) {
            ((Activity) context).finish();
        }
        return null;
    }

}
