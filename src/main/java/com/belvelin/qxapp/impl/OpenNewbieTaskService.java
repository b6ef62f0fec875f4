/*
 * Handles a JavaScript bridge command from a WebView by opening AuthGuideActivity with the first
 * command value passed as the "contractId" extra, and always returns null as its callback result.
 */
package com.belvelin.qxapp.impl;

import android.content.Context;
import android.content.Intent;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.qxapp.view.guide.AuthGuideActivity;

public class OpenNewbieTaskService extends BaseJsService {

    @Override
    public CallBackResult excute(JsCommand jsCommand) {

        Context context = jsCommand.getWebView().getContext();
        if (context != null) {
            String[] values = jsCommand.getValues();
            // Nothing opens when the command has no values. Only the first value is used and any
            // further values are ignored.
            if (values != null && values.length > 0) {
                String contractId = values[0];

                Intent intent = new Intent(context, AuthGuideActivity.class);
                // The value is passed on exactly as received, even if it is null or empty.
                intent.putExtra("contractId", contractId);
                context.startActivity(intent);

            }
        }

        return null;
    }

}
