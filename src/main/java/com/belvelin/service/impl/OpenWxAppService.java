/*
 * Records the open-WeChat click and then launches the WeChat app. A toast is shown when WeChat is
 * not installed or the launch fails.
 */
package com.belvelin.service.impl;

import android.content.Context;
import android.widget.Toast;

import com.belvelin.common.util.ToastUtils;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.service.analytics.WechatFollowTracker;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OpenWxAppService extends BaseJsService{

    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        Context context = jsCommand.getWebView().getContext();

        if (context != null) {
            // The click is counted before the installation check, so it is recorded even when
            // WeChat is missing.
            WechatFollowTracker.openWechatClick(context);
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            if(api.isWXAppInstalled()){
                // openWXApp returns false when the app was not started, and that case is reported
                // with a toast.
                boolean rsp = api.openWXApp();
                if(!rsp) {
                    ToastUtils.showToast(context, "打开微信失败", Toast.LENGTH_SHORT);
                }
            }else{
                ToastUtils.showToast(context, "您暂未安装微信", Toast.LENGTH_SHORT);
            }
        }
        return null;
    }

}
