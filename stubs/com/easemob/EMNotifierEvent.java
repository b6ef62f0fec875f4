/*
 * Stand-in for the Easemob (环信) IM SDK 2.x event com.easemob.EMNotifierEvent: the kind of event
 * and its data (an EMMessage for a new message, a List of EMMessage for offline messages).
 */
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventOfflineMessage, EventConversationListChanged
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
