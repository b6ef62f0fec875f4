/*
 * Stand-in for the Tencent MTA analytics SDK enum com.tencent.stat.event.EventType: the kinds of the
 * SDK's event classes.
 */
package com.tencent.stat.event;

public enum EventType {
    CUSTOM,
    ERROR,
    MONITOR_STAT,
    NETWORK_MONITOR,
    SESSION_ENV
}
