/*
 * Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK (not served):
 * receives the fixes of a started LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
