/*
 * Stand-in for the Tencent MTA analytics SDK entry point com.tencent.stat.StatService. A host SDK:
 * events are kept in the SDK's local queue (queuedEvents) and nothing is sent anywhere. Starting
 * needs a context and an app key.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class StatService {

    private static final List<String> queue = new ArrayList<String>();

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (context == null || appKey == null || appKey.length() == 0) {
            throw new MtaSDkException("MTA start failed: context and app key are required");
        }
        StatConfig.setAppKey(appKey);
        return true;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        queue(eventId + " " + properties);
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        queue(eventId + " " + Arrays.toString(args));
    }

    private static synchronized void queue(String event) {
        queue.add(event);
    }

    /** The events tracked so far, oldest first: the event id, a space, then its values. */
    public static synchronized List<String> queuedEvents() {
        return new ArrayList<String>(queue);
    }
}
