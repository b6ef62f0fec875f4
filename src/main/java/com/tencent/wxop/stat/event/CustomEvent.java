/*
 * Custom event for the wxop statistics package, serialized as id "ei", a positive duration "du",
 * and either arguments "ar" or key/values "kv". Only the key/value path pulls in the common
 * key/values registered for the event id, merging them into the event's data before writing.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.wxop.stat.StatServiceImpl;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;

import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEvent extends StatEvent
{
    protected EventData eventInfo = new EventData();
    /**
     * Stays at -1 unless setDuration is called. Any value of 0 or below keeps "du" out of the
     * JSON.
     */
    private long duration = -1L;
    
    public CustomEvent(final Context context, final int sessionId, final String eventId, final StatSpecifyReportedInfo specifyReportedInfo) {
        super(context, sessionId, specifyReportedInfo);
        this.eventInfo.eventId = eventId;
    }
    
    // Adds the common key/values registered for this event id to the event's key/values
    private void mergeCommonKeyValues() {
        if (this.eventInfo.eventId != null) {
            final Properties commonKeyValueForKVEvent = StatServiceImpl.getCommonKeyValueForKVEvent(this.eventInfo.eventId);
            if (commonKeyValueForKVEvent != null && commonKeyValueForKVEvent.size() > 0) {
                // An absent or empty object is replaced wholesale by the common Properties.
                // Otherwise each common entry is put in turn, so a shared key such as "a" takes
                // the common value.
                if (this.eventInfo.keyValues == null || this.eventInfo.keyValues.length() == 0) {
                    this.eventInfo.keyValues = new JSONObject(commonKeyValueForKVEvent);
                }
                else {
                    for (final Map.Entry<Object, Object> entry : commonKeyValueForKVEvent.entrySet()) {
                        try {
                            this.eventInfo.keyValues.put(entry.getKey().toString(), entry.getValue());
                        }
                        catch (JSONException ex) {
                            // A failing entry is only printed, and the remaining entries still
                            // merge.
                            ThrowableExtension.printStackTrace(ex);
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public EventType getEventType() {
        return EventType.CUSTOM;
    }
    
    public void setDuration(final long duration) {
        this.duration = duration;
    }
    
    @Override
    public boolean toJSON(final JSONObject jsonObject) throws JSONException {
        jsonObject.put("ei", this.eventInfo.eventId);
        if (this.duration > 0L) {
            jsonObject.put("du", this.duration);
        }
        if (this.eventInfo.arguments == null) {
            this.mergeCommonKeyValues();
            // A null keyValues here makes org.json drop "kv" rather than write it.
            jsonObject.put("kv", this.eventInfo.keyValues);
            return true;
        }
        jsonObject.put("ar", this.eventInfo.arguments);
        return true;
    }
    
    public EventData getEventInfo() {
        return this.eventInfo;
    }
}
