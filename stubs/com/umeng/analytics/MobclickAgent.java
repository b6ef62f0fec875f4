/*
 * Stand-in for the Umeng analytics SDK entry point com.umeng.analytics.MobclickAgent. A host SDK:
 * events are kept in the SDK's local queue (queuedEvents) and nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;
    private static boolean catchUncaughtExceptions = true;
    private static final List<String> queue = new ArrayList<String>();

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
        catchUncaughtExceptions = enable;
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> map) {
        queue.add(eventId + " " + map);
    }

    /** The events sent so far, oldest first: the event id, a space, then its values. */
    public static synchronized List<String> queuedEvents() {
        return new ArrayList<String>(queue);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
