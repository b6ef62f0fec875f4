/*
 * Reports chat events to Tencent's StatService as custom key-value events named "chat", with the
 * property values built from arguments and ChatLabels constants.
 */
package com.belvelin.qxchat.controller;

import android.content.Context;

import com.belvelin.qxchat.constants.ChatLabels;
import com.tencent.stat.StatService;

import java.util.Properties;

public class ChatStats {
    public static void trackChatOpened(Context context, String corpName) {
        // Properties is a Hashtable, so a null corpName throws NullPointerException here.
        Properties statProperties = new Properties();
        statProperties.put("corpName", corpName);
        statProperties.put("chatView", ChatLabels.enterChatLabel);

        StatService.trackCustomKVEvent(context, "chat", statProperties);
    }

    public static void trackChatStarted(Context context, String corpName, String nick) {
        Properties statProperties = new Properties();
        statProperties.put("corpName", corpName);
        statProperties.put("chat", ChatLabels.startChatLabel);
        // A null nick would throw in the same way; launchChatActivity passes "" when the target
        // nick is null.
        statProperties.put("toName", nick);
        StatService.trackCustomKVEvent(context, "chat", statProperties);
    }
}
