/*
 * Stand-in for the Tencent MTA (wxop build) analytics SDK internals com.tencent.wxop.stat.StatServiceImpl:
 * the common key/values registered for an event id. None are registered in this stand-in.
 */
package com.tencent.wxop.stat;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StatServiceImpl {

    private static final Map<String, Properties> commonKeyValues = new HashMap<String, Properties>();

    public static Properties getCommonKeyValueForKVEvent(String eventId) {
        return commonKeyValues.get(eventId);
    }
}
