/*
 * Stand-in for the XG push SDK (com.tencent.android.tpush.XGPushManager). There is no push server
 * here: registerPush issues the device token locally (random, kept in this app's preferences so it
 * stays the same across starts) and reports it to the callback and, as a register result, to the
 * app's XGPushBaseReceiver. deliverTextMessage and deliverNotificationClick let a test push a
 * message or a notification click to that receiver the way the SDK would, by a broadcast.
 * onActivityStarted returns the click carried by an activity's intent (see clickIntent), else null.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public class XGPushManager {

    private static final String PREFS_NAME = "xg_push_standin";

    private static final String TOKEN_KEY = "token";

    private XGPushManager() {
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        final String token = getToken(appContext);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
                intent.setPackage(appContext.getPackageName());
                intent.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_REGISTER);
                intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS);
                intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
                appContext.sendBroadcast(intent);
            }
        });
    }

    /**
     * The token registerPush issues; made on first use and kept afterwards.
     */
    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(TOKEN_KEY, null);
        if (token == null) {
            byte[] bytes = new byte[20];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            token = sb.toString();
            prefs.edit().putString(TOKEN_KEY, token).apply();
        }
        return token;
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.getBooleanExtra(XGPushBaseReceiver.EXTRA_CLICKED, false)) {
            return null;
        }
        return XGPushBaseReceiver.clickedResultOf(intent);
    }

    /**
     * Marks intent as opened from a notification click, as the SDK does when it starts the app.
     */
    public static Intent clickIntent(Intent intent, String title, String content, String customContent) {
        intent.putExtra(XGPushBaseReceiver.EXTRA_CLICKED, true);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        return intent;
    }

    /**
     * Sends a pass-through message to the app's receiver (onTextMessage).
     */
    public static void deliverTextMessage(Context context, String title, String content, String customContent) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }

    /**
     * Sends a notification click (actionType 0) or clear (2) to the app's receiver
     * (onNotifactionClickedResult).
     */
    public static void deliverNotificationClick(Context context, long actionType, String title,
                                                String content, String customContent) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_CLICK);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }
}
