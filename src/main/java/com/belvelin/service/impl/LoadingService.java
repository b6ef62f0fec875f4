/*
 * Shows or hides a single loading dialog when a JavaScript command has the action "show" or
 * "hide"; any other action does nothing. The dialog is created on the first show and reused
 * afterwards. It therefore stays bound to the context of that first call.
 */
package com.belvelin.service.impl;

import android.app.Activity;
import android.content.Context;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class LoadingService extends BaseJsService {

    private LoadingDialog loadingDialog;

    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        if(jsCommand.getAction().equals("show")){
            showLoading(jsCommand.getWebView().getContext());
        } else if(jsCommand.getAction().equals("hide")){
            hideLoading(jsCommand.getWebView().getContext());
        }
        return null;
    }

    protected void showLoading(Context context){
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(context);
        }

        try{
            // The cast assumes the WebView's context is an Activity. A ClassCastException or a
            // failing show is caught and printed rather than thrown.
            if (context != null && !((Activity) context).isFinishing()) {
                loadingDialog.show();
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }

    }

    protected void hideLoading(Context context){
        // Hiding before any show does nothing.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

}
