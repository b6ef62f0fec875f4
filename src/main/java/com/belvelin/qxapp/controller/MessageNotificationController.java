/*
 * Handles callbacks from the push service as a broadcast receiver. When a notification is clicked,
 * a qxcode in its JSON custom content decides whether the repayment list or the financing list is
 * opened. Pass-through messages whose qxcode marks a refused or timed-out item show a short toast.
 * Results for registration, unregistration and tags are turned into status text and written to the
 * logger.
 */
package com.belvelin.qxapp.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.qxapp.view.financing.FinancingCardActivity;
import com.belvelin.qxapp.view.repay.RepayCardActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.garnovio.tools.log.LogFactory;
import com.garnovio.tools.log.Logger;

public class MessageNotificationController extends XGPushBaseReceiver {

    /**
     * 日志TAG
     */
    public static final String LogTag = "MessageNotification";

    private Logger logger = LogFactory.getLogger(getClass());

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
    }

    // 通知点击回调
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = null;
        // Action type 0 builds an opened text and 2 builds a cleared text. Any other type leaves
        // text null, and the log line then shows null.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }

        /**
         * 点击跳转
         */
        String customContent = message.getCustomContent();
        // Navigation depends only on the custom content, not on the action type, so a cleared
        // notification with a known qxcode also opens a screen.
        if (!TextUtils.isEmpty(customContent)) {
            // The content is parsed as JSON without a try block here, so a parse failure
            // propagates out of this callback, unlike in onTextMessage.
            JSONObject obj = JSON.parseObject(customContent);
            String qxcode = obj.getString("qxcode");

            Intent getIntent = new Intent();
            // An activity started from a receiver's context needs NEW_TASK. REORDER_TO_FRONT
            // brings an existing instance of the target to the front instead of creating a new
            // one.
            getIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            if ("RepayList".equals(qxcode)) {
                getIntent.setClass(context, RepayCardActivity.class);
            } else if ("LoanList".equals(qxcode)) {
                getIntent.setClass(context, FinancingCardActivity.class);
            }

            // An unknown or missing qxcode leaves the component unset, and then nothing is
            // started.
            if (getIntent.getComponent() != null) {
                context.startActivity(getIntent);
            }
        }

        logger.e("onNotifactionClickedResult>>" + text);
        showResult(context, text);
    }

    // 反注册回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Success is checked against the push SDK's SUCCESS constant. On failure the raw error
        // code is appended to the text.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        showResult(context, text);
        logger.e("onUnregisterResult>>" + text);
    }

    // 设置tag回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            // The tag name is quoted in the status text so that an empty name is still visible.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        showResult(context, text);
        logger.e("onSetTagResult>>" + text);
    }

    // 删除tag回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        showResult(context, text);
        logger.e("onDeleteTagResult>>" + text);
    }

    // 透传消息回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        // The full message is logged before anything else. The toast appears only for the
        // BC_Refused and BC_Timeout codes.
        Log.e(LogTag, xgPushTextMessage.toString());
        String customContent = xgPushTextMessage.getCustomContent();
        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject obj = JSON.parseObject(customContent);
                String qxcode = obj.getString("qxcode");
                if ("BC_Refused".equals(qxcode) || "BC_Timeout".equals(qxcode)) {
                    Toast.makeText(context, "收到退回金券消息", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Malformed custom content is caught here, and only its stack trace is printed.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    // 注册回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // On success the text combines the result object with 注册成功. On failure it carries the
        // error code, and both cases are logged.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        logger.e("onRegisterResult>>" + text);
    }

    private void showResult(Context context, String text) {
    }
}
