/*
 * Stand-in for the Tencent MTA analytics SDK class com.tencent.stat.common.EnvironmentInfo: writes
 * the device and app environment (OS version, model, app version, thread) into an event's JSON.
 */
package com.tencent.stat.common;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentInfo {

    private final String appVersion;

    public EnvironmentInfo(Context context) {
        this.appVersion = Util.getAppVersion(context);
    }

    public void writeTo(JSONObject jsonObject, Thread thread) throws JSONException {
        jsonObject.put("os", 1);
        JsonUtil.put(jsonObject, "ov", Build.VERSION.RELEASE);
        JsonUtil.put(jsonObject, "md", Build.MODEL);
        JsonUtil.put(jsonObject, "mf", Build.MANUFACTURER);
        JsonUtil.put(jsonObject, "av", appVersion);
        if (thread != null) {
            JsonUtil.put(jsonObject, "thn", thread.getName());
        }
    }
}
