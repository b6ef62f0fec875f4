/*
 * Reports user actions on a follow screen to Umeng analytics. Each public method passes a fixed
 * Chinese item name and an action type of "longpress" or "click" to trackClick. trackClick sends
 * both as a two-entry parameter map under the one event id "wechat_follow_click".
 */
package com.belvelin.service.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 追踪微信关注的数据
 */
public class WechatFollowTracker {

    public static void saveQrCodeLongPress(Context context){
        trackClick(context, "保存二维码", "longpress");
    }

    public static void saveQrCodeClick(Context context){
        trackClick(context, "保存二维码", "click");
    }

    public static void copyWechatNameClick(Context context){
        trackClick(context, "点击复制微信服务号名称", "click");
    }

    public static void openWechatClick(Context context){
        trackClick(context, "打开微信", "click");
    }

    public static void backButtonClick(Context context){
        trackClick(context, "返回按钮", "click");
    }

    private static void trackClick(Context context, String itemName, String actionType){
        // Every action shares the same event id, so only the itemName and actionType values tell
        // the actions apart in reports.
        Map<String, String> paramMap = new HashMap<>(2);
        paramMap.put("itemName", itemName);
        paramMap.put("actionType", actionType);
        MobclickAgent.onEvent(context, "wechat_follow_click", paramMap);
    }

}
