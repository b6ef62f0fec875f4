/*
 * Stand-in for the Tencent MTA (wxop build) analytics SDK type
 * com.tencent.wxop.stat.StatSpecifyReportedInfo, the optional per-event report target.
 */
package com.tencent.wxop.stat;

public class StatSpecifyReportedInfo {
}
