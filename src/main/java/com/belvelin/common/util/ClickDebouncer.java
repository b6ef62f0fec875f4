/*
 * Flags clicks that come within 500 ms of the last accepted click, using one static timestamp
 * shared by all callers.
 */
package com.belvelin.common.util;

public class ClickDebouncer {

    public static final long CLICK_INTERVAL_MS = 500;
    private static long lastClickTime = 0;

    /**
     * @return false, 非快速点击的情况，true, 当前点击为快速点击。
     */
    public static boolean isRapidClick() {
        boolean rapidClick = false;
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rapid clicks leave the timestamp unchanged: if a click is accepted at 1000 ms, a click
        // at 1300 is rapid and a click at 1600 is accepted.
        if (0 < timeD && timeD < CLICK_INTERVAL_MS) {
            rapidClick = true;
        } else {
            lastClickTime = time;
        }
        return rapidClick;
    }
}
