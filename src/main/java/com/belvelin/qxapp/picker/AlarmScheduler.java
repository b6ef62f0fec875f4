package com.belvelin.qxapp.picker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvelin.common.util.AppConstants;
import com.belvelin.common.util.DateUtils;

import java.util.Calendar;

/**
 * 每日定时任务
 */
public class AlarmScheduler {

    /**
     * 首页数据刷新的消息类型
     */
    private static final int MESSAGE_REFRESH_HOME = 30007;

    /**
     * Every day at 0:00 the home data is refreshed, so the day's figures (arrived today, due
     * today) roll over. Scheduling again replaces the earlier alarm.
     */
    public static void scheduleDailyAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(AppConstants.REFRESH_ACTION);
        intent.putExtra("message", MESSAGE_REFRESH_HOME);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        DateUtils.setToStartOfDay(calendar);
        alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
