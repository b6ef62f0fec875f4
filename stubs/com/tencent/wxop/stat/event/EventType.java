/*
 * Stand-in for the Tencent MTA (wxop build) analytics SDK enum com.tencent.wxop.stat.event.EventType.
 */
package com.tencent.wxop.stat.event;

public enum EventType {
    CUSTOM
}
