/*
 * Names the parameter keys for the Lianlian payment interface and the separator placed between
 * parameters. The class is package-private, so only code in this utils package can refer to these
 * constants.
 */
package com.belvelin.cashier.pay.lianlianpay.utils;

/**
 * 连连支付接口参数
 */
class LianlianParams {
    /**
     * The value is the literal key text "URL", not an address.
     */
    public static final String URL = "URL";

    // 字段
    public static final String PARTNER = "partner";
    public static final String CHARSET = "charset";
    public static final String KEY = "key";
    public static final String USER_AGENT = "user_agent";
    public static final String VERSION = "version";
    public static final String IMEI = "imei";
    public static final String IMSI = "imsi";
    public static final String SID = "sid";
    public static final String DEVICE = "device";
    public static final String ACTION = "action";
    public static final String DATA = "data";
    public static final String TRANSCODE = "transcode";
    public static final String SIGN_TYPE = "sign_type";
    public static final String SIGN = "sign";
    public static final String UPDATE = "update";
    public static final String PLATFORM = "platform";
    
    // 分割符号
    public static final String SEPARATOR = "&";
}
