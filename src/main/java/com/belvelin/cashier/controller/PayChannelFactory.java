/*
 * Maps channel id strings to controllers: "5" gives LianlianPayController2, "7" gives
 * LianlianPayController and "100" gives DirectPayController. A null channlId throws
 * NullPointerException at the first equals call.
 */
package com.belvelin.cashier.controller;

import android.app.Activity;

/**
 * 支付通道工厂
 */
public class PayChannelFactory {

    private static final String lianlianChannelId = "5";
    private static final String channelIdSeven = "7";

    /**
     * 直联支付渠道
     */
    public static final String channelIdHundred = "100";

    /**
     * 根据支付渠道创建对象
     */
    public static PayChannelController createController(Activity activity, String channlId) {
        if (channlId.equals(lianlianChannelId)) {
            return new LianlianPayController2(activity);
        } else if (channlId.equals(channelIdSeven)) {
            return new LianlianPayController(activity);
        }else if (channlId.equals(channelIdHundred)) {
            return new DirectPayController(activity);
        }
        // Any other id yields null.
        return null;
    }
}
