/*
 * Reports registration outcomes to Umeng as register events that carry corpName and result
 * entries.
 */
package com.belvelin.tracking.events;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RegisterEvents extends BaseEventTracker {

    public static void trackRegisterSuccess(Context context, String corpName, String phone) {
        // The value passed as corpName joins the company name and phone with a hyphen, so X and
        // 123 give X-123. UmengTracker then overwrites that corpName entry with its stored
        // customer name before sending.
        trackRegister(context, corpName + "-" + phone, "注册成功");
    }

    public static void trackRegisterFailure(Context context, String corpName, String phone, String errorMsg) {
        trackRegister(context, corpName + "-" + phone, "注册失败-" + errorMsg);
    }

    private static void trackRegister(Context context, String corpName, String result) {
        Map<String, String> params = new HashMap<>(2);
        params.put("corpName", corpName);
        params.put("result", result);
        UmengTracker.trackEvent(context, "register", params);
    }

}
