/*
 * Reports analytics events through StatService, most methods building a Properties map of labels
 * and values and sending it under an event id. Several methods share one event id, such as
 * "register" or "financing", and differ only in the keys they put. The methods keep no state.
 * Those that read UserSession's current user need one to be set, and because Properties is a
 * Hashtable, every value put must be non-null.
 */
package com.belvelin.qxapp.controller;

import android.content.Context;

import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;
import com.tencent.stat.StatService;
import com.garnovio.tools.utils.TimeUtil;

import java.util.Date;
import java.util.Properties;

public class StatTracker {
    /**
     * 统计登录的操作
     *
     * @param ctx
     */
    public static void trackLogin(Context ctx, String corpName, String userName) {
        Properties prop = new Properties();
        // corpName and userName are sent as given, so both must be non-null.
        prop.put("corpName", corpName);
        prop.put("userName", userName);
        StatService.trackCustomKVEvent(ctx, "login", prop);
    }

    /**
     * 统计融资中心的操作
     *
     * @param ctx
     */
    public static void trackFinancingAction(Context ctx, String categoryName) {
        Properties prop = new Properties();
        // The corporation name comes from the session's current user, not from the caller.
        UserVO userVO = UserSession.getInstance().getCurrentUser();
        prop.put("corpName", userVO.getCustomerName());
        // The category passed in becomes actionName, so one "financing" event covers every
        // category.
        prop.put("actionName", categoryName);
        StatService.trackCustomKVEvent(ctx, "financing", prop);
    }

    /**
     * 统计融资笔数
     *
     * @param ctx
     */
    public static void trackFinancingCount(Context ctx, int financingCount) {
        Properties prop = new Properties();
        UserVO userVO = UserSession.getInstance().getCurrentUser();
        prop.put("corpName", userVO.getCustomerName());
        // financingCount is autoboxed to Integer. put accepts it, but getProperty would return
        // null for this non-String value.
        prop.put("financingCount", financingCount);
        StatService.trackCustomKVEvent(ctx, "financing", prop);
    }

    /**
     * 进入帮助中心
     *
     * @param ctx
     */
    public static void trackHelpCenter(Context ctx) {
        // Sends a plain custom event with a fixed label instead of a key-value map.
        StatService.trackCustomEvent(ctx, "help", "帮助中心");
    }

    /**
     * 进入邀请
     *
     * @param ctx
     */
    public static void trackInviteGame(Context ctx) {
        StatService.trackCustomEvent(ctx, "inviteGame", "邀请");
    }

    /**
     * 用户反馈
     *
     * @param ctx
     */
    public static void trackFeedback(Context ctx) {
        Properties prop = new Properties();
        UserVO userVO = UserSession.getInstance().getCurrentUser();
        prop.put("corpName", userVO.getCustomerName());
        // feedbackName is a fixed label, so only corpName varies between users.
        prop.put("feedbackName", "用户反馈");
        StatService.trackCustomKVEvent(ctx, "feedback", prop);
    }

    /**
     * 进入输入　邀请码
     */
    public static void trackEnterInviteView(Context ctx) {
        Properties prop = new Properties();
        // Each register-funnel method puts its own distinct key, which lets one "register" event
        // id cover invite input, registration, forgotten invite and success.
        prop.put("enterInviteView", "输入邀请码");
        StatService.trackCustomKVEvent(ctx, "register", prop);
    }

    /**
     * 进入　注册
     */
    public static void trackEnterRegister(Context ctx, String corpName) {
        Properties prop = new Properties();
        prop.put("enterRegisterView", "进入注册");
        prop.put("corpName", corpName);
        StatService.trackCustomKVEvent(ctx, "register", prop);
    }

    /**
     * 进入　忘记邀请码
     */
    public static void trackForgetInviteView(Context ctx) {
        Properties prop = new Properties();
        prop.put("forgetInviteView", "进入忘记邀请码");
        StatService.trackCustomKVEvent(ctx, "register", prop);
    }

    /**
     * 进入　注册页面
     */
    public static void trackForgetInviteToRegister(Context ctx, String code) {
        Properties prop = new Properties();
        prop.put("forgetInviteToRegisterView", "从忘记邀请码进入注册");
        // The code argument is reported under the corpName key.
        prop.put("corpName", code);
        StatService.trackCustomKVEvent(ctx, "register", prop);
    }

    /**
     * 统计注册成功的操作
     *
     * @param ctx
     */
    public static void trackRegisterSuccess(Context ctx, String corpName) {
        Properties prop = new Properties();
        prop.put("corpName", corpName);
        prop.put("status", "注册成功");
        StatService.trackCustomKVEvent(ctx, "register", prop);
    }

    /**
     * 在线缴纳保证金
     *
     * @param ctx
     */
    public static void trackDeposit(Context ctx, String money) {
        Properties prop = new Properties();
        prop.put("depositLabel", "在线缴纳保证金");
        // The amount is sent as the caller's string, without parsing.
        prop.put("depositValue", money);
        prop.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        StatService.trackCustomKVEvent(ctx, "financing", prop);
    }

    /**
     * 跳过在线缴纳保证金
     *
     * @param ctx
     */
    public static void trackDepositSkip(Context ctx) {
        Properties prop = new Properties();
        prop.put("depositLabel", "在线缴纳保证金");
        prop.put("actionName", "暂时不缴纳保证金");
        // Uses the same depositLabel as trackDeposit, with actionName marking the skip in place of
        // a depositValue.
        prop.put("corpName", UserSession.getInstance().getCurrentUser().getCustomerName());
        StatService.trackCustomKVEvent(ctx, "financing", prop);
    }

    /**
     * 账户页面相关操作
     *
     * @param ctx
     */
    public static void trackAccountAction(Context ctx, String actionName) {
        Properties prop = new Properties();
        UserVO userVO = UserSession.getInstance().getCurrentUser();
        prop.put("corpName", userVO.getCustomerName());
        prop.put("actionName", actionName);
        StatService.trackCustomKVEvent(ctx, "account", prop);
    }

    /**
     * 主动统计融资数据
     *
     * @param ctx
     * @param loginName
     * @param corpName
     */
    public static void trackFinancingAnalysis(Context ctx, String corpName, String loginName) {
        Properties prop = new Properties();
        prop.put("corpName", corpName);
        prop.put("userName", loginName);
        // createTime is the device clock at the moment of the call, formatted by
        // TimeUtil.formatSlashDateTime.
        prop.put("createTime", TimeUtil.formatSlashDateTime(new Date()));
        StatService.trackCustomKVEvent(ctx, "financing_analysis", prop);
    }

    /**
     * 手势密码相关操作（开启、关闭、修改、验证）
     *
     * @param ctx
     */
    public static void trackSafetyAuth(Context ctx, String actionName) {
        Properties prop = new Properties();
        // LoginController.restartMainActivity calls this when a gesture reset is pending.
        prop.put("actionName", actionName);
        StatService.trackCustomKVEvent(ctx, "safety_auth", prop);
    }
}
