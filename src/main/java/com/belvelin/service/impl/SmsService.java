package com.belvelin.service.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.share.Share;
import com.belvelin.common.share.ShareFactory;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.service.sms.SentSmsObserver;

import java.util.Date;

public class SmsService extends BaseJsService {
    /**
     * Kept in a field so the anonymous callback can pass this same observer instance to
     * unregisterContentObserver.
     */
    private SentSmsObserver smsObserver;
    @Override
    public CallBackResult excute(JsCommand command) {
        final Context context = command.getWebView().getContext();
        if (context != null) {
            JSONObject params = JSON.parseObject(command.getArguments());
            String phoneNum = params.getString("phoneNum");
            String content = params.getString("content");
            smsObserver = new SentSmsObserver(context,
                    new Handler(), phoneNum, new Date().getTime(), new ResultCallback() {

                @Override
                public void execute(Object... args) {
                    context.getContentResolver().unregisterContentObserver(smsObserver);
                }
            });

            //注册短信变化监听
            context.getContentResolver().registerContentObserver(
                    Uri.parse("content://sms"), true,
                    smsObserver);

            Share s = ShareFactory.createShareByType("msgShare");
            JSONObject shareParams =  new JSONObject();
            shareParams.put("smsToNum", phoneNum);
            shareParams.put("smsBody", content);
            s.share(context, shareParams, null);
        }
        return null;
    }
}
