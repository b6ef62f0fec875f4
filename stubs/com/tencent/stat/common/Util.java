/*
 * Stand-in for the Tencent MTA analytics SDK helper com.tencent.stat.common.Util: app version name,
 * network operator name, and whether the NCTS option is on (it is off in this stand-in).
 */
package com.tencent.stat.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class Util {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getNetworkOperatorName();
    }

    public static boolean isNctsEnabled(Context context) {
        return false;
    }
}
