/*
 * Stand-in for the Easemob (环信) IM SDK 2.x message com.easemob.chat.EMMessage: a text message
 * between two IM users, with the extension text the chat screen attaches.
 */
package com.easemob.chat;

public class EMMessage {

    private final String from;
    private final String to;
    private final String text;
    private final String ext;
    private final long msgTime;
    /** Not shown to its receiver yet (EMChatServer.markRead) */
    boolean unread = true;

    EMMessage(String from, String to, String text, String ext) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.ext = ext;
        this.msgTime = System.currentTimeMillis();
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public String getExt() {
        return ext;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
