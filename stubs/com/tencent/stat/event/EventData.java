/*
 * Stand-in for the Tencent MTA analytics SDK holder com.tencent.stat.event.EventData: a custom
 * event's id and its key/values or positional arguments.
 */
package com.tencent.stat.event;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventData {
    public String eventId;
    public JSONObject keyValues;
    public JSONArray arguments;
}
