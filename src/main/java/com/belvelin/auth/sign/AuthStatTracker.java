/*
 * Sends custom key-value events to StatService for the user-authentication and service-opening
 * screens. Each static method builds a fresh Properties object and tags it with the current user's
 * customer name under "corpName". It then adds its own action keys and posts the event under the
 * id "auth", "service" or "uploadAuthFile". Every method reads the current user from UserSession
 * on each call, so a user must be logged in before any of them runs.
 */
package com.belvelin.auth.sign;

import android.content.Context;

import com.belvelin.user.session.UserSession;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 用户认证信息统计器
 */
public class AuthStatTracker {
    // 进入用户认证页面
    public static void trackEnterAuth(Context context) {
        Properties properties = new Properties();
        properties.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        properties.put("enterAuthView", "进入用户认证");
        StatService.trackCustomKVEvent(context, "auth", properties);
    }

    // 操作用户认证（提交）
    public static void trackCommitAuth(Context context) {
        Properties properties = new Properties();
        properties.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        properties.put("commitAuthAction", "提交用户认证");
        StatService.trackCustomKVEvent(context, "auth", properties);
    }

    // 进入服务开通
    public static void trackEnterService(Context context) {
        Properties properties = new Properties();
        properties.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        properties.put("enterServiceView", "进入服务开通");
        StatService.trackCustomKVEvent(context, "service", properties);
    }

    // 操作服务开通（提交）
    public static void trackCommitService(Context context, boolean isSuccess) {
        Properties properties = new Properties();
        properties.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        properties.put("userName", UserSession.getInstance().getCurrentUser().getUserName());
        properties.put("commitServiceAction", "提交服务资料");
        // The boolean is stored as a Boolean object, not a String; Properties accepts it because
        // it extends Hashtable<Object,Object>.
        properties.put("isSuccess", isSuccess);
        StatService.trackCustomKVEvent(context, "service", properties);
    }

    // 操作服务开通（上传文件）
    public static void trackServiceFile(Context context, String fileType, boolean isSuccess) {
        Properties properties = new Properties();
        properties.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        properties.put("userName", UserSession.getInstance().getCurrentUser().getUserName());
        // Properties is a Hashtable, so a null value throws NullPointerException. Callers must
        // pass a non-null fileType, and the current user's names must not be null either.
        properties.put("fileType", fileType);
        properties.put("isSuccess", isSuccess);
        StatService.trackCustomKVEvent(context, "service", properties);
    }

    // 操作用户认证（上传文件）
    public static void trackUploadAuthFile(Context context, String fileType, boolean isSuccess) {
        Properties properties = new Properties();
        properties.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        properties.put("userName", UserSession.getInstance().getCurrentUser().getUserName());
        properties.put("fileType", fileType);
        properties.put("isSuccess", isSuccess);
        // The payload is the same as trackServiceFile's, but it is filed under its own
        // "uploadAuthFile" event id instead of "service", so the two kinds of upload are counted
        // apart.
        StatService.trackCustomKVEvent(context, "uploadAuthFile", properties);
    }
}
