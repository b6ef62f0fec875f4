/*
 * Gathers the device identifier, push token, model, brand, OS version, screen size and app version
 * into one map and posts it as JSON to the device-info endpoint. The server's string reply goes to
 * the caller's callback.
 */
package com.belvelin.user.account;

import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.util.DeviceInfoUtils;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.HttpUtils;
import com.garnovio.tools.utils.DensityUtils;
import com.garnovio.tools.utils.ToolUtils;

public class DeviceInfoApi {
    private static String apiBaseUrl = QXBaseApplication.httpUrl;
    private static String customerApiBaseUrl = QXBaseApplication.apiUrl;
    /**
     * Built once when the class loads, from the base URL held at that moment, so a later change to
     * QXBaseApplication.httpUrl is not picked up here.
     */
    private static String deviceInfoUrl = apiBaseUrl + "/api/user/v2/deviceInfo";

    public static void registerDevice(Context context, String xgPushToken, HttpCallback<String> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uuid", DeviceInfoUtils.getDeviceId(context));
        // The push token passed in goes under deviceId, while the device's own identifier goes
        // under uuid.
        params.put("deviceId", xgPushToken);
        params.put("deviceType", "1");//设备类型 1: Android
        params.put("equipmentType", Build.MODEL);//设备型号
        params.put("brand", Build.BRAND);//品牌
        params.put("systemVersion", Build.VERSION.RELEASE);//操作系统版本号
        params.put("systemName", "Android");//操作系统名
        params.put("screenWidth", DensityUtils.getScreenWidth(context));//设备屏幕宽度
        params.put("screenHeight", DensityUtils.getScreenHeight(context));//设备屏幕高度
        params.put("appVersion", ToolUtils.getAppVersion(context));//app版本号
        HttpUtils.postJsonMap(deviceInfoUrl, params, callback);
    }
}
