/*
 * Statistics event reporting one monitored interface call: name, request and response sizes,
 * result type, elapsed milliseconds, return code and sampling. It also adds the app version, the
 * operator and the current network name. The app version and operator are looked up once and kept
 * in static fields shared by every instance.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.NetworkManager;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.JsonUtil;
import com.tencent.stat.common.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorStatEvent extends StatEvent
{
    private static String appVersion;
    private static String operator;
    private StatAppMonitor monitor = null;
    
    public MonitorStatEvent(final Context context, final int sessionId, final StatAppMonitor statAppMonitor, final StatSpecifyReportedInfo statSpecifyReportedInfo) {
        super(context, sessionId, statSpecifyReportedInfo);
        // Stores statAppMonitor.clone() rather than the argument itself. A null argument throws
        // NullPointerException here.
        this.monitor = statAppMonitor.clone();
    }
    
    @Override
    public EventType getEventType() {
        return EventType.MONITOR_STAT;
    }
    
    @Override
    public boolean toJSON(final JSONObject jsonObject) throws JSONException {
        // A null monitor writes nothing and returns false.
        if (this.monitor == null) {
            return false;
        }
        jsonObject.put("na", this.monitor.getInterfaceName());
        jsonObject.put("rq", this.monitor.getReqSize());
        jsonObject.put("rp", this.monitor.getRespSize());
        jsonObject.put("rt", this.monitor.getResultType());
        jsonObject.put("tm", this.monitor.getMillisecondsConsume());
        jsonObject.put("rc", this.monitor.getReturnCode());
        jsonObject.put("sp", this.monitor.getSampling());
        // Looked up on first serialization only. A null result leaves the cache empty, so the next
        // call retries.
        if (MonitorStatEvent.appVersion == null) {
            MonitorStatEvent.appVersion = Util.getAppVersion(this.context);
        }
        JsonUtil.put(jsonObject, "av", MonitorStatEvent.appVersion);
        if (MonitorStatEvent.operator == null) {
            MonitorStatEvent.operator = Util.getOperator(this.context);
        }
        JsonUtil.put(jsonObject, "op", MonitorStatEvent.operator);
        // The network name is read on every call, not cached.
        jsonObject.put("cn", NetworkManager.getInstance(this.context).getNetworkName());
        return true;
    }
    
    static {
        MonitorStatEvent.operator = null;
        MonitorStatEvent.appVersion = null;
    }
}
