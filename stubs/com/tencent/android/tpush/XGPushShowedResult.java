/*
 * Stand-in for the XG push SDK (com.tencent.android.tpush.XGPushShowedResult): a notification that
 * was shown. The stand-in shows no notifications, so none is ever made.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
