/*
 * Records taps on home-screen items as Umeng events named app_hmpage_click. Each public method
 * fixes an item label and the action click, then goes through trackAppHomeClick to
 * BaseEventTracker.trackItemEvent, which builds the itemName and actionType map and hands it to
 * UmengTracker. No state is kept, so calls may come in any order.
 */
package com.belvelin.tracking.events;

import android.content.Context;

public class AppHomeEvents extends BaseEventTracker {

    public static void trackInboxClick(Context context) {
        trackAppHomeClick(context, "站内信铃铛", "click");
    }

    public static void trackBannerClick(Context context, int pos) {
        // String.format with %d appends the position to the label, so pos 2 gives a label ending
        // in -2; the number is used as given, with no range check.
        trackAppHomeClick(context, String.format("首页Banner-%d", pos), "click");
    }

    public static void trackCorpIdentityReauthClick(Context context) {
        trackAppHomeClick(context, "企业身份重新认证卡片", "click");
    }

    public static void trackGuaranteeCardClick(Context context) {
        trackAppHomeClick(context, "缴纳保证金卡片", "click");
    }

    public static void trackGuaranteeCardShow(Context context) {
        trackAppHomeClick(context, "缴纳保证金卡片", "click");
    }

    public static void trackRepaymentCardClick(Context context) {
        trackAppHomeClick(context, "还款卡片", "click");
    }

    public static void trackAccountCardClick(Context context) {
        trackAppHomeClick(context, "账户卡片", "click");
    }

    public static void trackContractCardClick(Context context) {
        trackAppHomeClick(context, "合同卡片", "click");
    }

    public static void trackFollowCardClick(Context context) {
        trackAppHomeClick(context, "关注卡片", "click");
    }

    private static void trackAppHomeClick(Context context, String itemName, String actionType) {
        trackItemEvent(context, "app_hmpage_click", itemName, actionType);
    }

}
