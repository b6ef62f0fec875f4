/*
 * Stand-in for the Tencent MTA analytics SDK settings com.tencent.stat.StatConfig. The settings are
 * only kept; the stand-in sends nothing.
 */
package com.tencent.stat;

public class StatConfig {

    private static String appKey;
    private static boolean debugEnable;
    private static boolean autoExceptionCaught;
    private static StatReportStrategy statSendStrategy = StatReportStrategy.APP_LAUNCH;
    private static int maxReportEventLength = 4096;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }

    public static int getMaxReportEventLength() {
        return maxReportEventLength;
    }
}
