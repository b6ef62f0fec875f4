/*
 * Handles a JavaScript bridge command from a WebView by starting one of two financing screens,
 * chosen by the service type in the user session, and always returns null as its callback result.
 */
package com.belvelin.qxapp.impl;

import android.content.Context;
import android.content.Intent;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.qxapp.view.financing.FinancingCardActivity;
import com.belvelin.qxapp.view.financing.VoucherFinancingListActivity;
import com.belvelin.user.session.UserSession;

public class OpenFinancingService extends BaseJsService {

    @Override
    public CallBackResult excute(JsCommand paramJsCommand) {
        Context context = paramJsCommand.getWebView().getContext();
        // Nothing starts when the WebView has no context, and null is still returned.
        if (context != null) {
            Intent intent = new Intent();
            // Service type 2 opens VoucherFinancingListActivity; any other value opens
            // FinancingCardActivity.
            if (UserSession.getInstance().getServiceType() == 2) {
                intent.setClass(context, VoucherFinancingListActivity.class);
            } else {
                intent.setClass(context, FinancingCardActivity.class);
            }
            // The intent carries no extras, and the command's values are not read.
            context.startActivity(intent);
        }

        return null;
    }
}
