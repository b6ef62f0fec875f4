/*
 * Sends sign-result analytics through MobclickAgent. The two click trackers share sendClickEvent,
 * which posts itemName and actionType "click" under "sign_result_click". The two success trackers
 * post a result string under "sign_apply_online".
 */
package com.belvelin.auth.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SignResultStats {

    public static void trackFinancingClick(Context context) {
        sendClickEvent(context, "立刻去融资", "click");
    }

    public static void trackBackHomeClick(Context context) {
        sendClickEvent(context, "返回首页", "click");
    }

    private static void sendClickEvent(Context context, String itemName, String actionType) {
        Map<String, String> statParams = new HashMap<>(2);
        statParams.put("itemName", itemName);
        statParams.put("actionType", actionType);

        MobclickAgent.onEvent(context, "sign_result_click", statParams);
    }

    public static void trackSignSuccess(Context context) {
        Map<String, String> statParams = new HashMap<>(1);
        statParams.put("result", "签约成功");

        MobclickAgent.onEvent(context, "sign_apply_online", statParams);
    }

    public static void trackSignSuccessWithReason(Context context, String reason) {
        Map<String, String> statParams = new HashMap<>(1);
        // The reason is wrapped in # marks, e.g. reason "X" gives "签约成功#X#"; a null reason is
        // concatenated as "null".
        statParams.put("result", "签约成功#" + reason + "#");

        MobclickAgent.onEvent(context, "sign_apply_online", statParams);
    }
}
