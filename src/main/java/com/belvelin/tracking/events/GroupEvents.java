/*
 * Reports group actions to Umeng through trackParamsEvent, with one event name per action:
 * group_join, group_invite, group_share and group_exit. Each call builds a fresh map keyed by
 * groupName, plus the invited nickname or the share target for invites and shares. Because the map
 * is new on every call, UmengTracker can add corpName to it without touching another call's data.
 */
package com.belvelin.tracking.events;

import android.content.Context;

import java.util.HashMap;

public class GroupEvents extends BaseEventTracker {
    /**
     * 加入群
     */
    public static void trackGroupJoin(Context context, String groupName) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("groupName", groupName);
        trackParamsEvent(context, "group_join", params);
    }

    /**
     * 邀请加入群
     */
    public static void trackGroupInvite(Context context, String groupName, String nickName) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("groupName", groupName);
        // The nickname is stored under the key invite, not nickName.
        params.put("invite", nickName);
        trackParamsEvent(context, "group_invite", params);
    }

    /**
     * 分享群
     */
    public static void trackGroupShare(Context context, String groupName, String shareTo) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("groupName", groupName);
        params.put("shareTo", shareTo);
        trackParamsEvent(context, "group_share", params);
    }

    /**
     * 退群
     */
    public static void trackGroupExit(Context context, String groupName) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("groupName", groupName);
        trackParamsEvent(context, "group_exit", params);
    }

}
