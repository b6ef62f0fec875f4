/*
 * Forwards events and page lifecycle calls to Umeng's MobclickAgent and keeps the app id and
 * customer name in static fields set through setters. Each forward is skipped when
 * isTrackingEnabled matches the app id, so anything sent before setAppId runs goes out whatever id
 * is set later.
 */
package com.belvelin.tracking.events;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengTracker {

    private static String appId;
    private static String customerName;

    public static void trackEvent(Context context, String eventName, Map<String, String> map) {
        if (!isTrackingEnabled()) {
            if (null == map) {
                map = new HashMap<>(1);
            }
            // Adds or overwrites corpName in the caller's own map, replacing any corpName the
            // caller put there; a null customerName is stored as null.
            map.put("corpName", customerName);
            MobclickAgent.onEvent(context, eventName, map);
        }
    }

    public static void onResume(Context context) {
        if (!isTrackingEnabled()) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (!isTrackingEnabled()) {
            MobclickAgent.onPause(context);
        }
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setCustomerName(String name) {
        customerName = name;
    }

    // True only for one fixed app id; nothing is sent to Umeng in that case.
    private static boolean isTrackingEnabled() {
        return !TextUtils.isEmpty(appId) && "C0000000958".equals(appId);
    }

}
