/*
 * Reports actions on the authentication and signing home screen as Umeng events named
 * new_hmpage_click. Unlike the click-only app home events, the action type differs per method
 * (pulldown, pullup, click, play). Every method passes its label and action through
 * trackAuthHomeClick to trackItemEvent, which puts them into the itemName and actionType entries.
 */
package com.belvelin.tracking.events;

import android.content.Context;

public class HomepageAuthEvents extends BaseEventTracker {

    public static void trackAuthContractPulldown(Context context) {
        trackAuthHomeClick(context, "认证签约页面", "pulldown");
    }

    public static void trackAuthReminderPullup(Context context) {
        trackAuthHomeClick(context, "认证签约提醒页面", "pullup");
    }

    public static void trackAuthReminderClick(Context context) {
        trackAuthHomeClick(context, "认证签约提醒页面", "click");
    }

    public static void trackAuthContractVideoPlay(Context context) {
        trackAuthHomeClick(context, "认证签约页面视频", "play");
    }

    public static void trackCorpIdentityCardClick(Context context) {
        trackAuthHomeClick(context, "企业身份认证卡片", "click");
    }

    public static void trackTradeRelationCardClick(Context context) {
        trackAuthHomeClick(context, "贸易关系认证卡片", "click");
    }

    public static void trackOnlineContractCardClick(Context context) {
        trackAuthHomeClick(context, "在线签约卡片", "click");
    }

    private static void trackAuthHomeClick(Context context, String itemName, String actionType) {
        trackItemEvent(context, "new_hmpage_click", itemName, actionType);
    }

}
