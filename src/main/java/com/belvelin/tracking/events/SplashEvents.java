/*
 * Reports what happened to the launch-screen advertisement (skipped, tapped, or timed out) as
 * promotion_appstart events. Each method passes a label to trackNamedEvent, so every event carries
 * one itemName entry plus corpName.
 */
package com.belvelin.tracking.events;

import android.content.Context;

public class SplashEvents extends BaseEventTracker {

    public static void trackSplashSkip(Context context) {
        trackSplashEvent(context, "跳过开屏广告");
    }

    public static void trackSplashClick(Context context) {
        trackSplashEvent(context, "点击开屏广告");
    }

    public static void trackSplashAutoSkip(Context context) {
        trackSplashEvent(context, "倒计时自动跳过开屏广告");
    }

    private static void trackSplashEvent(Context context, String itemName) {
        trackNamedEvent(context, "promotion_appstart", itemName);
    }
}
