/*
 * Gives the event classes three shared ways to build Umeng event parameters: a label with an
 * action, a label alone, or a caller-built map. All three end in UmengTracker.trackEvent, which
 * may add corpName to whatever map it receives.
 */
package com.belvelin.tracking.events;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseEventTracker {

    protected static void trackItemEvent(Context context, String eventName, String name, String actionType) {
        Map<String, String> map = new HashMap<>(2);
        map.put("itemName", name);
        map.put("actionType", actionType);
        UmengTracker.trackEvent(context, eventName, map);
    }

    protected static void trackNamedEvent(Context context, String eventName, String name) {
        // With a null or empty name the map stays null, and UmengTracker then creates a map
        // holding only corpName.
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(name)) {
            map = new HashMap<>(1);
            map.put("itemName", name);
        }
        UmengTracker.trackEvent(context, eventName, map);
    }

    protected static void trackParamsEvent(Context context, String eventName, Map<String, String> params) {
        UmengTracker.trackEvent(context, eventName, params);
    }
}
