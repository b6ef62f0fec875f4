/*
 * Stand-in for the Tencent MTA analytics SDK base class com.tencent.stat.event.StatEvent: the
 * context, session and creation time every event carries; subclasses write their own fields.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatSpecifyReportedInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {

    protected Context context;
    protected int sessionId;
    protected long timestamp;
    protected Session session;
    protected StatSpecifyReportedInfo specifyReportedInfo;

    public StatEvent(Context context, int sessionId, StatSpecifyReportedInfo specifyReportedInfo) {
        this.context = context;
        this.sessionId = sessionId;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.specifyReportedInfo = specifyReportedInfo;
    }

    public abstract EventType getEventType();

    public abstract boolean toJSON(JSONObject jsonObject) throws JSONException;

    /**
     * The user session an event belongs to.
     */
    public static class Session {
        private int userType;

        public int getUserType() {
            return userType;
        }
    }
}
