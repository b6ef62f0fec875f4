/*
 * Holds constants for sharing: JSON keys, channel type names, placeholder app ids, promo texts and
 * Weixin page URLs.
 */
package com.belvelin.common.share;

import com.belvelin.common.context.QXBaseApplication;

public class ShareConstants {
    public static final String WX_SHARE_TITLE_KEY = "wxShareTitle";
    public static final String WX_SHARE_DESC_KEY = "wxShareDesc";
    public static final String PROMO_TEXT_TITLE = "示例平台,500万礼金大放送";
    /**
     * The two %s slots are filled in order by String.format, first with the redirect URI and then
     * with the state value.
     */
    public static final String WEIXIN_AUTH_URL_FORMAT = "https://open" +
            ".weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WX_OAUTH_APP_ID&redirect_uri=%s&response_type" +
            "=code&scope=snsapi_userinfo&state=%s#wechat_redirect";
    public final static String ENABLED = "1";
    public final static String WX_SHARE_STATUS_KEY = "wxShareStatus";

    public interface ShareKeys {

        String APP_ID = "YOUR_WX_APP_ID";

        /**
         * ShareFactory matches the type string against these two values, and any other string gets
         * no channel.
         */
        String WX_SHARE_TYPE = "wxShare";
        String MSG_SHARE_TYPE = "msgShare";
        String IS_FRIEND_KEY = "isFriend";
    }

    public interface ShareMessages {

        String PROMO_MESSAGE = "示例平台用户大回馈，邀请好友拿豪礼，百万奖励送不停！";
        String PROMO_SUBTEXT = "额度大、利率低、方便灵活。经销商好友都在用！";
    }

    public interface ShareMessagesFallback {

        String PROMO_MESSAGE = "示例平台用户大回馈，邀请好友拿豪礼，百万奖励送不停！";
        String PROMO_SUBTEXT = "额度大、利率低、方便灵活。经销商好友都在用！";
    }

    /**
     * Both URLs are built from QXBaseApplication.webUrl once, when this class is initialised, so a
     * later change to webUrl does not reach them.
     */
    public static final String WX_RULE_URL = QXBaseApplication.webUrl + "/weixin/activity1.html#/rule/wx";
    public static final String WX_ACTIVITY_URL = QXBaseApplication.webUrl + "/weixin/activity1.html";
}
