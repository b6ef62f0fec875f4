/*
 * Reports service-application upload results to MobclickAgent. The two plain methods send a
 * result-only map under "service_apply_submit". The WithType methods go through sendUploadEvent,
 * which adds docType and sends under "service_apply_upload".
 */
package com.belvelin.auth.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ServiceApplyStats {

    public static void reportUploadSuccess(Context context) {

        Map<String, String> statParams = new HashMap<>(1);
        statParams.put("result", "上传成功");

        MobclickAgent.onEvent(context, "service_apply_submit", statParams);
    }

    public static void reportUploadFailure(Context context, String errorMsg) {

        Map<String, String> statParams = new HashMap<>(1);
        // The failure text is the fixed prefix plus errorMsg, e.g. "timeout" yields
        // "上传失败-timeout", and a null errorMsg becomes "null".
        statParams.put("result", String.format("上传失败-%s", errorMsg));

        MobclickAgent.onEvent(context, "service_apply_submit", statParams);
    }

    public static void reportUploadSuccessWithType(Context context, String docType) {
        sendUploadEvent(context, "上传成功", docType);
    }

    public static void reportUploadFailureWithType(Context context, String errorMsg, String docType) {
        sendUploadEvent(context, String.format("上传失败-%s", errorMsg), docType);
    }

    private static void sendUploadEvent(Context context, String result, String docType) {
        Map<String, String> statParams = new HashMap<>(2);
        statParams.put("result", result);
        statParams.put("docType", docType);

        MobclickAgent.onEvent(context, "service_apply_upload", statParams);
    }
}
