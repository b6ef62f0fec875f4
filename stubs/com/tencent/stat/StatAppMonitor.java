/*
 * Stand-in for the Tencent MTA analytics SDK type com.tencent.stat.StatAppMonitor: one monitored
 * interface call (name, sizes, time, result) as MonitorStatEvent reads it.
 */
package com.tencent.stat;

public class StatAppMonitor implements Cloneable {

    private String interfaceName;
    private long reqSize;
    private long respSize;
    private long millisecondsConsume;
    private int resultType;
    private int returnCode;
    private int sampling = 1;

    @Override
    public StatAppMonitor clone() {
        try {
            return (StatAppMonitor) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public long getReqSize() {
        return reqSize;
    }

    public long getRespSize() {
        return respSize;
    }

    public long getMillisecondsConsume() {
        return millisecondsConsume;
    }

    public int getResultType() {
        return resultType;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public int getSampling() {
        return sampling;
    }
}
