/*
 * Custom statistics event, serialized as an event id, an optional duration and either a positional
 * argument list or a key/value object. Before the key/value form is written, the common key/values
 * registered for this event id are merged into the event's own values, so they travel with every
 * key/value event of that id.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.stat.StatServiceImpl;
import com.tencent.stat.StatSpecifyReportedInfo;

import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEvent extends StatEvent
{
    protected EventData eventInfo = new EventData();
    /**
     * -1 marks no duration. toJSON writes "du" only for values above zero, so 0 is omitted too.
     */
    private long duration = -1L;
    
    public CustomEvent(final Context context, final int sessionId, final String eventId, final StatSpecifyReportedInfo statSpecifyReportedInfo) {
        super(context, sessionId, statSpecifyReportedInfo);
        this.eventInfo.eventId = eventId;
    }
    
    // Adds the common key/values registered for this event id to the event's key/values
    private void mergeCommonKeyValues() {
        if (this.eventInfo.eventId != null) {
            final Properties commonKeyValueForKVEvent = StatServiceImpl.getCommonKeyValueForKVEvent(this.eventInfo.eventId);
            if (commonKeyValueForKVEvent != null && commonKeyValueForKVEvent.size() > 0) {
                // Merging into existing values lets common entries overwrite keys the event
                // already set: {a:1} merged with common {a:2, b:3} gives {a:2, b:3}. A failing
                // entry is printed and skipped, and the rest still merge.
                if (this.eventInfo.keyValues != null && this.eventInfo.keyValues.length() != 0) {
                    for (final Map.Entry<Object, Object> entry : commonKeyValueForKVEvent.entrySet()) {
                        try {
                            this.eventInfo.keyValues.put(entry.getKey().toString(), entry.getValue());
                        }
                        catch (JSONException ex) {
                            ThrowableExtension.printStackTrace(ex);
                        }
                    }
                }
                else {
                    // With no values of its own, the event takes the Properties map as its whole
                    // key/value object.
                    this.eventInfo.keyValues = new JSONObject(commonKeyValueForKVEvent);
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
        // Arguments take precedence: when they are set, only "ar" is written and the common
        // key/values are not merged.
        if (this.eventInfo.arguments == null) {
            this.mergeCommonKeyValues();
            jsonObject.put("kv", this.eventInfo.keyValues);
        }
        else {
            jsonObject.put("ar", this.eventInfo.arguments);
        }
        return true;
    }
    
    public EventData getEventInfo() {
        return this.eventInfo;
    }
}
