/*
 * Sends two custom key-value events under the id forgetpassword through StatService: one when the
 * forgot-password flow is entered, one when the reset succeeds.
 */
package com.belvelin.user.controller;

import android.content.Context;

import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 忘记密码埋点统计
 */
public class ForgetPasswordStats {

    // 进入忘记密码
    public static void trackEnterForgetPassword(Context context, String corpName, String userName) {
        // corpName and userName must be non-null, because Properties rejects null values with a
        // NullPointerException.
        Properties properties = new Properties();

        properties.put("corpName", corpName);
        properties.put("userName", userName);
        properties.put("actionName", "进入忘记密码");

        StatService.trackCustomKVEvent(context, "forgetpassword", properties);
    }

    // 设置成功
    public static void trackResetSuccess(Context context, String corpName) {
        Properties properties = new Properties();

        // corpName must be non-null here for the same reason.
        properties.put("corpName", corpName);
        properties.put("resetSuccess", "设置成功");

        StatService.trackCustomKVEvent(context, "forgetpassword", properties);
    }

}
