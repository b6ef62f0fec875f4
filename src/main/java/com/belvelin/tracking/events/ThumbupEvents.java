/*
 * Reports thumb-up screens to Umeng. The three endorse methods send the same two keys, to for the
 * company and for for the tag, under separate event names for card, list and history, so only the
 * event name tells the source screen apart. The card and search events send the owner or the
 * keyword. Every map is created per call because UmengTracker adds corpName to it.
 */
package com.belvelin.tracking.events;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ThumbupEvents extends BaseEventTracker {
    public static void trackThumbupMainView(Context context) {
        // Passes an empty name, so trackNamedEvent hands on a null map and the event carries only
        // the corpName that UmengTracker adds.
        trackNamedEvent(context, "thumbup_main", "");
    }

    public static void trackThumbupCard(Context context, String corpName) {
        Map<String, String> params = new HashMap<>(2);
        params.put("owner", corpName);
        UmengTracker.trackEvent(context, "thumbup_card", params);
    }

    public static void trackCardEndorse(Context context, String corpName, String tagName) {
        Map<String, String> params = new HashMap<>(3);
        params.put("to", corpName);
        params.put("for", tagName);
        UmengTracker.trackEvent(context, "thumbup_card_endorse", params);
    }


    public static void trackListEndorse(Context context, String corpName, String tagName) {
        Map<String, String> params = new HashMap<>(3);
        params.put("to", corpName);
        params.put("for", tagName);
        UmengTracker.trackEvent(context, "thumbup_list_endorse", params);
    }

    public static void trackHistoryEndorse(Context context, String corpName, String tagName) {
        Map<String, String> params = new HashMap<>(3);
        params.put("to", corpName);
        params.put("for", tagName);
        UmengTracker.trackEvent(context, "thumbup_history_endorse", params);
    }

    public static void trackThumbupSearch(Context context, String keyword) {
        Map<String, String> params = new HashMap<>(2);
        params.put("keyword", keyword);
        UmengTracker.trackEvent(context, "thumbup_search", params);
    }

}
