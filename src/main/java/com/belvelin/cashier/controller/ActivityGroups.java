/*
 * Keeps activities in sets keyed by an integer group id so that a whole group can be finished in
 * one call. All methods share one static SparseArray; addActivity creates a group's set on first
 * use, removeActivity drops a single member, and finishActivity calls finish on each member and
 * empties the set. clear runs finishActivity for every group and then drops all groups, while
 * hasSingleActivity reports whether a group holds exactly one activity.
 */
package com.belvelin.cashier.controller;

import android.app.Activity;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 按分组保存Activity，更方便Activity管理
 */
public class ActivityGroups {

    /**
     * Each group is a HashSet, so adding the same activity twice keeps a single entry.
     */
    private static SparseArray<Set<Activity>> activitySets = new SparseArray<Set<Activity>>();

    public static synchronized void addActivity(int groupId, Activity one) {
        Set<Activity> activities = activitySets.get(groupId);
        if (null == activities) {
            activities = new HashSet<Activity>();
            activitySets.put(groupId, activities);
        }
        activities.add(one);
    }

    public static synchronized void removeActivity(int groupId, Activity one) {
        Set<Activity> activities = activitySets.get(groupId);
        if (null != activities) {
            activities.remove(one);
        }
    }

    public static synchronized void finishActivity(int groupId) {
        Set<Activity> activities = activitySets.get(groupId);
        if (null != activities) {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                activity.finish();
            }
            // The group keeps its now empty set, so a later addActivity reuses it.
            activities.clear();
        }
    }

    public static synchronized void clear() {
        int activitySetCount = activitySets.size();
        for (int i = 0; i < activitySetCount; i++) {
            // finishActivity never removes keys, so the index range counted above stays valid
            // during the loop.
            finishActivity(activitySets.keyAt(i));
        }
        activitySets.clear();
    }

    /**
     * An unknown group and an empty group both give false.
     */
    public static boolean hasSingleActivity(int groupId) {
        Set<Activity> activities = activitySets.get(groupId);
        if (null != activities) {
            if (activities.size() == 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
