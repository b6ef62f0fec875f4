package com.belvelin.qxorg.core.service.impl;

import android.content.Context;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.service.view.SecondWebViewActivity;

/**
 * Js命令：查看当前项目列表
 */
public class ProjectService extends BaseJsService {

    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        Context context = jsCommand.getWebView().getContext();

        if (context != null) {
            WebPageLauncher.getInstance().startWebActivity(context, "项目列表",
                    UrlConfig.getInstance().projectListUrl, SecondWebViewActivity.class, null);
        }
        return null;
    }
}
