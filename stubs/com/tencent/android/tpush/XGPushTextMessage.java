/*
 * Stand-in for the XG push SDK (com.tencent.android.tpush.XGPushTextMessage): a pass-through
 * message, with its custom content (JSON text).
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String title;

    private String content;

    private String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent="
                + customContent + "]";
    }
}
