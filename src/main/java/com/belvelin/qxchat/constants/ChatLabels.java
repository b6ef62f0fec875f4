/*
 * Holds the label values that ChatStats puts into its analytics event properties.
 */
package com.belvelin.qxchat.constants;

public class ChatLabels {
    public static final String enterChatLabel = "进入在线沟通";
    public static final String startChatLabel = "开始在线沟通";
}
