/*
 * Maps a type string to a share channel: the Weixin type gives WeixinShare, the message type gives
 * SmsShare, and anything else gives null.
 */
package com.belvelin.common.share;

import com.belvelin.common.share.sms.SmsShare;
import com.belvelin.common.share.weixin.WeixinShare;

public class ShareFactory {
    public static Share createShareByType(String type) {
        // A null type throws NullPointerException here.
        if (type.equals(ShareConstants.ShareKeys.WX_SHARE_TYPE)) {
            return new WeixinShare();
        } else if (type.equals(ShareConstants.ShareKeys.MSG_SHARE_TYPE)) {
            return new SmsShare();
        }
        return null;
    }
}
