package com.belvelin.cashier.pay.lianlianpay.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for the LianLian pay strings: the order sent out and the result that comes back.
 */
public class BaseHelper {

    /**
     * Text that is not a JSON object (an exception message, for example) gives an empty object, so
     * optString on the result reads "".
     */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    /**
     * The order as JSON text, under the field names of PayOrder.
     */
    public static String toJSONString(PayOrder order) {
        return JSON.toJSONString(order);
    }

    public static void log(String tag, String info) {
        Log.i(tag, info);
    }
}
