/*
 * Stand-in for the XG push SDK (com.tencent.android.tpush.XGPushClickedResult): a notification the
 * user opened (action type 0) or cleared (2), with the message's custom content (JSON text).
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    public static final long NOTIFACTION_CLICKED_TYPE = 0L;

    public static final long NOTIFACTION_DELETED_TYPE = 2L;

    private long actionType;

    private String title;

    private String content;

    private String customContent;

    XGPushClickedResult(long actionType, String title, String content, String customContent) {
        this.actionType = actionType;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", title=" + title + ", content="
                + content + ", customContent=" + customContent + "]";
    }
}
