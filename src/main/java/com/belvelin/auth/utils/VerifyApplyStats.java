/*
 * Reports verification upload results to MobclickAgent, mirroring the service-application reporter
 * with its own event ids. The two plain methods send only a result under "verify_apply_submit".
 * The WithType methods pass through sendUploadEvent, which adds docType and sends under
 * "verify_apply_upload".
 */
package com.belvelin.auth.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class VerifyApplyStats {

    public static final String LICENSE_OLD_BUSINESS = "老版营业执照";
    public static final String LICENSE_NEW_BUSINESS = "新版营业执照";
    public static final String LICENSE_INDIVIDUAL_BUSINESS = "个体工商户营业执照";
    public static final String ORG_CODE_CERT = "组织机构代码证";

    public static void reportUploadSuccess(Context context) {

        Map<String, String> statParams = new HashMap<>(1);
        statParams.put("result", "上传成功");

        MobclickAgent.onEvent(context, "verify_apply_submit", statParams);
    }

    public static void reportUploadFailure(Context context, String errorMsg) {

        Map<String, String> statParams = new HashMap<>(1);
        // String.format appends errorMsg after the prefix, e.g. "bad image" becomes "上传失败-bad
        // image".
        statParams.put("result", String.format("上传失败-%s", errorMsg));

        MobclickAgent.onEvent(context, "verify_apply_submit", statParams);
    }

    public static void reportUploadSuccessWithType(Context context, String docType) {
        sendUploadEvent(context, "上传成功", docType);
    }

    public static void reportUploadFailureWithType(Context context, String errorMsg, String docType) {
        sendUploadEvent(context, String.format("上传失败-%s", errorMsg), docType);
    }

    private static void sendUploadEvent(Context context, String result, String docType) {
        // The map is sized for the two entries put into it.
        Map<String, String> statParams = new HashMap<>(2);
        statParams.put("result", result);
        statParams.put("docType", docType);

        MobclickAgent.onEvent(context, "verify_apply_upload", statParams);
    }
}
