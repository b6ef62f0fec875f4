/*
 * Error statistics event carrying a stack trace, an error type and optionally a thread. Two
 * constructors render a Throwable's full stack trace, and the third takes ready-made text and
 * truncates it to a length limit. toJSON writes the trace and the type, and adds environment
 * details with the thread for types 2 and 3.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.EnvironmentInfo;
import com.tencent.stat.common.JsonUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorEvent extends StatEvent
{
    private int errorType;
    private int maxLength;
    private String stackTrace;
    private Thread thread;
    
    public ErrorEvent(final Context context, final int sessionId, final int errorType, final Throwable cause, final StatSpecifyReportedInfo statSpecifyReportedInfo) {
        super(context, sessionId, statSpecifyReportedInfo);
        this.maxLength = 100;
        this.thread = null;
        this.setErrorInfo(errorType, cause);
    }
    
    public ErrorEvent(final Context context, final int sessionId, final int errorType, final Throwable cause, final Thread thread, final StatSpecifyReportedInfo statSpecifyReportedInfo) {
        super(context, sessionId, statSpecifyReportedInfo);
        this.maxLength = 100;
        this.thread = null;
        this.setErrorInfo(errorType, cause);
        this.thread = thread;
    }
    
    public ErrorEvent(final Context context, final int sessionId, final String errorText, final int errorType, int maxReportEventLength, final Thread thread, final StatSpecifyReportedInfo statSpecifyReportedInfo) {
        super(context, sessionId, statSpecifyReportedInfo);
        this.maxLength = 100;
        this.thread = null;
        if (errorText != null) {
            // A non-positive limit means the configured maximum is used. For example, a limit of
            // 100 keeps the first 100 characters of a 250-character text, while shorter text is
            // kept whole.
            if (maxReportEventLength <= 0) {
                maxReportEventLength = StatConfig.getMaxReportEventLength();
            }
            if (errorText.length() <= maxReportEventLength) {
                this.stackTrace = errorText;
            }
            else {
                this.stackTrace = errorText.substring(0, maxReportEventLength);
            }
        }
        this.thread = thread;
        // Unlike in the Throwable constructors, the type is recorded here even when the text is
        // null.
        this.errorType = errorType;
    }
    
    private void setErrorInfo(final int errorType, final Throwable cause) {
        // With a null cause, both stackTrace and errorType are left unset, so the event reports
        // type 0 whatever errorType was passed.
        if (cause == null) {
            return;
        }
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        ThrowableExtension.printStackTrace(cause, printWriter);
        this.stackTrace = stringWriter.toString();
        this.errorType = errorType;
        printWriter.close();
    }
    
    @Override
    public EventType getEventType() {
        return EventType.ERROR;
    }
    
    /**
     * Overwrites the timestamp field inherited from StatEvent.
     */
    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
    
    @Override
    public boolean toJSON(final JSONObject jsonObject) throws JSONException {
        JsonUtil.put(jsonObject, "er", this.stackTrace);
        jsonObject.put("ea", this.errorType);
        // Only types 2 and 3 also write environment details. They pass the thread, which is null
        // unless the thread-taking constructors received one.
        if (this.errorType == 2 || this.errorType == 3) {
            new EnvironmentInfo(this.context).writeTo(jsonObject, this.thread);
        }
        return true;
    }
}
