/*
 * Tracks Activity instances in two independent ways. The first is an ordered stack, guarded by a
 * private lock, that finishAll walks to finish every entry. The second is a keyed map where an
 * activity is parked under a string and later taken out or finished by that key. getInstance
 * lazily creates the shared instance. peekInstance returns it without creating one, so it yields
 * null before the first getInstance call.
 */
package com.belvelin.cashier.controller;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance;
    private byte[] lock;
    private Map<String, Activity> activityMap;
    private Stack<Activity> activityStack;

    public ActivityStack() {
        lock = new byte[]{};
        activityMap = new HashMap<>();
        activityStack = new Stack<>();
    }

    public synchronized static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    public static ActivityStack peekInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        synchronized (lock) {
            // The contains check keeps each activity in the stack at most once, so repeated adds
            // are harmless.
            if (!activityStack.contains(activity)) {
                activityStack.add(activity);
            }
        }
    }

    public void putActivity(String key, Activity activity) {
        // First registration wins: a later put under the same key is ignored until the key has
        // been removed.
        if (!activityMap.containsKey(key)) {
            activityMap.put(key, activity);
        }
    }

    public Activity getActivity(String key) {
        // This is a take, not a peek: the entry is removed, so a second call with the same key
        // returns null.
        return activityMap.remove(key);
    }

    public void removeActivity(Activity activity) {
        synchronized (lock) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

    public void finishActivity(String key) {
        if (activityMap.containsKey(key)) {
            Activity activity = activityMap.remove(key);
            // The entry is removed before finish is called, so the map keeps no reference to the
            // finished activity.
            activity.finish();
        }
    }

    public void finishAll() {
        synchronized (lock) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                activity.finish();
            }
        }

        activityStack.clear();
    }

}
