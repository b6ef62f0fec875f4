/*
 * Handles a JS command from a web page by opening the customer-service dialog for that page's
 * WebView. excute takes the WebView and its context from the command and builds a
 * CustomerServiceHelper with an inline ICsInterface. It then calls submitScreenShot with the
 * WebView and showCsDialog with the phone number from CommonUtil.getCsConfigVO(), in that order. A
 * null command does nothing, and the method returns null in every case.
 */
package com.belvelin.service.impl;

import android.content.Context;
import android.view.View;

import com.belvelin.common.controller.CustomerServiceHelper;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.vo.ICsInterface;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.user.session.UserSession;
import com.tencent.smtt.sdk.WebView;

/**
 * Js命令：选择客服
 */
public class SelectCsService extends BaseJsService {
    private Context mContext;
    private WebView mWebView;
    private CustomerServiceHelper csController;

    @Override
    public CallBackResult excute(JsCommand command) {
        if (command != null){
            mWebView = command.getWebView();
            mContext = mWebView.getContext();
            // Online customer service counts as shown only when a UserSession exists and is logged
            // in, and the URL-based menu is always reported absent.
            csController = new CustomerServiceHelper(mContext, new ICsInterface() {
                @Override
                public boolean isCsOnlineShow() {
                    return UserSession.getInstance() != null
                            && UserSession.getInstance().isLoggedIn();
                }

                @Override
                public boolean hasCsMenuByUrl() {
                    return false;
                }

                @Override
                public void uploadScreenShot(View view) {

                }
            });

            // The first three arguments are null and only the WebView is passed.
            csController.submitScreenShot(null, null, null, mWebView);
            csController.showCsDialog(CommonUtil.getCsConfigVO().getTelNo());
        }
        return null;
    }
}
