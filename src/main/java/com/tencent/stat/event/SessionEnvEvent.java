/*
 * Session environment event. It writes the session's user type when a session exists, the supplied
 * config as "cfg" and an "ncts" flag of 1 when enabled, then the environment details from an
 * EnvironmentInfo created along with the event.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.EnvironmentInfo;
import com.tencent.stat.common.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEnvEvent extends StatEvent
{
    private JSONObject config = null;
    private EnvironmentInfo sender;
    
    public SessionEnvEvent(final Context context, final int sessionId, final JSONObject config, final StatSpecifyReportedInfo statSpecifyReportedInfo) {
        super(context, sessionId, statSpecifyReportedInfo);
        this.sender = new EnvironmentInfo(context);
        this.config = config;
    }
    
    @Override
    public EventType getEventType() {
        return EventType.SESSION_ENV;
    }
    
    @Override
    public boolean toJSON(final JSONObject jsonObject) throws JSONException {
        if (this.session != null) {
            jsonObject.put("ut", this.session.getUserType());
        }
        if (this.config != null) {
            jsonObject.put("cfg", this.config);
        }
        if (Util.isNctsEnabled(this.context)) {
            jsonObject.put("ncts", 1);
        }
        // Environment details go last and are written without a thread.
        this.sender.writeTo(jsonObject, null);
        return true;
    }
}
