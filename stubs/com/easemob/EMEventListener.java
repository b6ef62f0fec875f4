/*
 * Stand-in for the Easemob (环信) IM SDK 2.x listener com.easemob.EMEventListener, registered with
 * EMChatManager for message events.
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
