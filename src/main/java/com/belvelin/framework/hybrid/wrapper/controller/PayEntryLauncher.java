/*
 * Sends a payment result back to another app's payment entry screen. launch reads the package name
 * stored under "pkgName" plus the appId in PreferenceStore and passes it to launchWithPackage.
 * That method records a "leave" event with StatReporter, then starts the package's
 * qxapi.QXPayEntryActivity with the command type, error code and error string as extras. Any
 * exception along the way is printed and then swallowed. ActivityStack.clear is called whether or
 * not the launch succeeded.
 */
package com.belvelin.framework.hybrid.wrapper.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.controller.StatReporter;
import com.belvelin.common.storage.PreferenceStore;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 启动支付方的支付入口 <BR>
 */
public class PayEntryLauncher {

    private static PayEntryLauncher instance;

    private PayEntryLauncher() {

    }

    /**
     * The instance is created on the first getInstance call and reused after that.
     */
    public static PayEntryLauncher getInstance() {

        if (instance == null) {
            instance = new PayEntryLauncher();
        }

        return instance;
    }

    /**
     * 跳转到第三方应用的支付入口并传回结果
     */
    public void launch(Context activity, String appId,
                       int type,
                       int errCode,
                       String errStr) {

        // Example: appId "123" reads the key "pkgName123".
        String pkgName = PreferenceStore.getCachedInstance().getString("pkgName" + appId);
        launchWithPackage(activity, appId, pkgName, type, errCode, errStr);
    }

    public void launchWithPackage(Context activity, String appId,
                                  String pkgName,
                                  int type,
                                  int errCode,
                                  String errStr) {
        try {
            String corpName = PreferenceStore.getCachedInstance().getString("corpName");
            String userName = PreferenceStore.getCachedInstance().getString("userName");

            // errCode 0 is reported as "success"; any other value is reported as "failed".
            StatReporter.traceLeaveApp(activity, appId,
                    corpName, "leave",
                    errCode == 0 ? "success" : "failed", userName);

            // Example: package a.b gives class a.b.qxapi.QXPayEntryActivity, so the target app
            // must declare an activity with that name.
            String className = pkgName + ".qxapi.QXPayEntryActivity";
            ComponentName componentName = new ComponentName(pkgName, className);

            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtras(buildExtras(type, errCode, errStr));
            activity.startActivity(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            ActivityStack.clear();
        }
    }

    /**
     * 构建支付结果Extras
     */
    private Bundle buildExtras(int type,
                               int errCode,
                               String errStr) {
        // These keys are the contract with the receiving activity, which reads the same names back
        // from the Intent extras.
        Bundle bundle = new Bundle();
        bundle.putInt("_qxapi_command_type", type);
        bundle.putInt("_qxapi_baseresp_errcode", errCode);
        bundle.putString("_qxapi_baseresp_errstr", errStr);
        return bundle;
    }

}
