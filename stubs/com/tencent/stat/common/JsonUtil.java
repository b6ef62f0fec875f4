/*
 * Stand-in for the Tencent MTA analytics SDK helper com.tencent.stat.common.JsonUtil: puts a string
 * value, leaving out null and empty ones.
 */
package com.tencent.stat.common;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static void put(JSONObject jsonObject, String key, String value) throws JSONException {
        if (value != null && value.length() > 0) {
            jsonObject.put(key, value);
        }
    }
}
