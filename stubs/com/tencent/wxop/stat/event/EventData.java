/*
 * Stand-in for the Tencent MTA (wxop build) analytics SDK holder com.tencent.wxop.stat.event.EventData:
 * a custom event's id and its key/values or positional arguments.
 */
package com.tencent.wxop.stat.event;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventData {
    public String eventId;
    public JSONObject keyValues;
    public JSONArray arguments;
}
