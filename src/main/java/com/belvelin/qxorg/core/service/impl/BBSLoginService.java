package com.belvelin.qxorg.core.service.impl;

import android.content.Context;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.service.view.SecondWebViewActivity;

/**
 * Js命令：登录论坛，带当前会话打开论坛首页
 */
public class BBSLoginService extends BaseJsService {

    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        Context context = jsCommand.getWebView().getContext();

        if (context != null) {
            WebPageLauncher.getInstance().startWebActivity(context, "论坛",
                    UrlConfig.getInstance().defaultUrl, SecondWebViewActivity.class, null);
        }
        return null;
    }
}
