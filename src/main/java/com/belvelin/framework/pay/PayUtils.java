/*
 * Payment helpers: a SHA-1 signature over parameters sorted by key, and a label for the pay type.
 */
package com.belvelin.framework.pay;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.pay.sign.Sha1Utils;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付sdk帮助类
 */
public class PayUtils {

    /**
     * 按键排序拼接参数后计算SHA1签名
     */
    public static String buildSignature(Map<String, String> params) {
        // TreeMap orders keys case-sensitively before lowercasing, so {b=2, A=1} becomes
        // "a=1&b=2". An empty map hashes "", and a null value is written as "null".
        TreeMap<String, String> map = new TreeMap<>();
        map.putAll(params);
        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            sb.append(key.toLowerCase(Locale.getDefault())).append("=").append(map.get(key)).append("&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return Sha1Utils.sha1(sb.toString());
    }

    public static String payTypeNameOf(JsCommand jsCommand) {
        // Type 2 gets one label; any other value, 0 included, gets the other.
        return jsCommand.getPayType() == 2 ? "快捷支付" : "融资支付";
    }

    public static String payTypeName(int payType) {
        return payType == 2 ? "快捷支付" : "融资支付";
    }

}
