/*
 * Statistics event reporting the operator, the network name and an optional service provider. The
 * network name is captured when the event is built. The operator is looked up once and cached in a
 * static field for all instances.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.NetworkManager;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.JsonUtil;
import com.tencent.stat.common.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkMonitorEvent extends StatEvent
{
    private static String operator;
    private String carrier = null;
    private String serviceProvider = null;
    
    public NetworkMonitorEvent(final Context context, final int sessionId, final StatSpecifyReportedInfo statSpecifyReportedInfo) {
        super(context, sessionId, statSpecifyReportedInfo);
        this.carrier = NetworkManager.getInstance(context).getNetworkName();
        if (NetworkMonitorEvent.operator == null) {
            NetworkMonitorEvent.operator = Util.getOperator(context);
        }
    }
    
    @Override
    public EventType getEventType() {
        return EventType.NETWORK_MONITOR;
    }
    
    public void setServiceProvider(final String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }
    
    @Override
    public boolean toJSON(final JSONObject jsonObject) throws JSONException {
        JsonUtil.put(jsonObject, "op", NetworkMonitorEvent.operator);
        JsonUtil.put(jsonObject, "cn", this.carrier);
        // Written with plain put, so a null service provider leaves "sp" out, because org.json
        // removes a key when given null.
        jsonObject.put("sp", this.serviceProvider);
        return true;
    }
    
    static {
        NetworkMonitorEvent.operator = null;
    }
}
