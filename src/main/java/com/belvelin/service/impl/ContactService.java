/*
 * Turns a JavaScript command into a local broadcast with action "app.action.ALLOCATE_SERVICE",
 * copying four fields of the command's JSON arguments into intent extras. It then closes the
 * hosting activity when that activity is a ProblemDetialDialogActivity.
 */
package com.belvelin.service.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.service.view.ProblemDetialDialogActivity;

public class ContactService extends BaseJsService {

    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        Context context = jsCommand.getWebView().getContext();

        if (context != null) {
            JSONObject cmd = JSON.parseObject(jsCommand.getArguments());
            Intent intent = new Intent("app.action.ALLOCATE_SERVICE");
            // When parsing yields null the broadcast still goes out with no extras; a key absent
            // from the JSON becomes a null extra.
            if(cmd != null){
                intent.putExtra("serviceSource",cmd.getString("serviceSource"));
                intent.putExtra("stageId",cmd.getString("stageId"));
                intent.putExtra("stageProblem",cmd.getString("stageProblem"));
                intent.putExtra("stageProblemId",cmd.getString("stageProblemId"));
            }
            // LocalBroadcastManager delivers only to receivers registered with it inside this app
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            //关闭弹框
            if (context instanceof ProblemDetialDialogActivity) {
                ((ProblemDetialDialogActivity) context).finish();
            }
        }
        return null;
    }

}
