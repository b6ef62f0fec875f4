/*
 * Stand-in for the Tencent MTA analytics SDK enum com.tencent.stat.StatReportStrategy: when events
 * are sent (the two the app chooses between).
 */
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT,
    APP_LAUNCH
}
