/*
 * Keeps a static registry of live activities, grouped into sets by an integer callPid, so a whole
 * group can be finished at once or every activity can be finished together. The methods that
 * change the registry are synchronized on the class. A set is created on the first add for its key
 * and stays in the array even when emptied, until clear runs.
 */
package com.belvelin.common.context;

import android.app.Activity;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

/**
 * 按 callPid 分组管理 Activity
 */
public class ActivityStack {
    //Activity堆栈
    private static SparseArray<Set<Activity>> activityGroups = new SparseArray<>();

    public static synchronized void addActivity(int callPid, Activity activity) {
        Set<Activity> activities = activityGroups.get(callPid);
        // The first activity for a key creates its group; adding the same activity twice leaves
        // the HashSet unchanged.
        if (null == activities) {
            activities = new HashSet<Activity>();
            //创建并添加栈
            activityGroups.put(callPid, activities);
        }
        //添加对象
        activities.add(activity);
    }

    public static synchronized void removeActivity(int callPid, Activity activity) {
        Set<Activity> activities = activityGroups.get(callPid);
        //删除
        if (null != activities) activities.remove(activity);
    }

    public static synchronized void removeActivityFromAll(Activity activity) {
        int size = activityGroups.size();
        for (int i = 0; i < size; i++) {
            int callPid = activityGroups.keyAt(i);
            Set<Activity> activities = activityGroups.get(callPid);
            //删除
            if (null != activities) activities.remove(activity);
        }
    }

    /**
     * 销毁栈内所有 activity
     */
    public static synchronized void finishActivity(int callPid) {
        Set<Activity> activities = activityGroups.get(callPid);
        if (null != activities) {
            //遍历销毁
            for (Activity act : activities) {
                act.finish();
            }
            // The set is emptied right after the finish calls, so later removals of these
            // activities find nothing and do nothing.
            activities.clear();
        }
    }

    /**
     * 销毁所有
     */
    public static synchronized void clear() {
        int size = activityGroups.size();
        for (int i = 0; i < size; i++) {
            int callPid = activityGroups.keyAt(i);
            Set<Activity> activities = activityGroups.get(callPid);
            if (null != activities) {
                //遍历销毁
                for (Activity act : activities) {
                    act.finish();
                }
                activities.clear();
            }
        }
        // Drops every key as well, so the next add for any callPid starts a fresh set.
        activityGroups.clear();
    }

    public static boolean hasSingleActivity(int callPid) {
        boolean only = false;
        Set<Activity> activities = activityGroups.get(callPid);
        // False when the group is missing or holds zero or several activities.
        if (null != activities) only = activities.size() == 1;
        return only;
    }
}
