/*
 * Stand-in for the Tencent MTA analytics SDK type com.tencent.stat.StatSpecifyReportedInfo, the
 * optional per-event report target the SDK's event classes take.
 */
package com.tencent.stat;

public class StatSpecifyReportedInfo {
}
