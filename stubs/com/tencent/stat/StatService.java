/*
 * Stand-in for the Tencent MTA analytics SDK entry point com.tencent.stat.StatService. A host SDK:
 * events are accepted and nothing is sent anywhere. Starting needs a context and an app key.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (context == null || appKey == null || appKey.length() == 0) {
            throw new MtaSDkException("MTA start failed: context and app key are required");
        }
        StatConfig.setAppKey(appKey);
        return true;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }
}
