/*
 * Stand-in for the Tencent MTA (wxop build) analytics SDK base class com.tencent.wxop.stat.event.StatEvent:
 * the context, session id and creation time every event carries; subclasses write their own fields.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.StatSpecifyReportedInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {

    protected Context context;
    protected int sessionId;
    protected long timestamp;
    protected StatSpecifyReportedInfo specifyReportedInfo;

    public StatEvent(Context context, int sessionId, StatSpecifyReportedInfo specifyReportedInfo) {
        this.context = context;
        this.sessionId = sessionId;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.specifyReportedInfo = specifyReportedInfo;
    }

    public abstract EventType getEventType();

    public abstract boolean toJSON(JSONObject jsonObject) throws JSONException;
}
