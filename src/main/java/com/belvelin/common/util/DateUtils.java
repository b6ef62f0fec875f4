/*
 * Formats millisecond timestamps with SimpleDateFormat and moves Calendar instances to day, week
 * and month boundaries, all in the device's default time zone except formatDateGmt8. Each boundary
 * method starts from the current time, shifts by months or weeks, picks the day, and then calls
 * setToStartOfDay or setToEndOfDay, which is built on setToStartOfDay.
 */
package com.belvelin.common.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long t) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(t));
    }

    public static String formatDateRaw(long t) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(t));
    }

    public static String formatDateMillis(long t, String fmt) {
        // A new formatter is made on each call, so no instance is shared between threads; an
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.format(new Date(t));
    }

    /**
     * 根据给定的日历，设置为当日的开始时间。即【0000:00:00:000】
     */
    public static void setToStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 根据给定的日历，设置为当日的结束时间。即【2359:59:999】
     */
    public static void setToEndOfDay(Calendar calendar) {
        // Midnight today plus one day minus one millisecond gives 23:59:59.999 of the same day,
        // and this also holds on days that are not 24 hours long.
        setToStartOfDay(calendar);
        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.MILLISECOND, -1);
    }

    /**
     * 获取下个月第一天
     */
    public static long firstDayOfNextMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        // Adding the month first may clamp the day, so Jan 31 becomes Feb 28 or 29 before day 1 is
        // set.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        setToStartOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取下个月最后一天
     */
    public static long lastDayOfNextMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        // The maximum is read after the month shift, so it is the next month's length, for example
        // 28 or 29 for February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setToEndOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取下周周一
     */
    public static long mondayOfNextWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        // Setting DAY_OF_WEEK stays inside the shifted week as the calendar's locale defines the
        // week, so with a Monday-first week a Sunday today yields tomorrow's date.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        setToStartOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取下下周周日
     */
    public static long sundayOfTwoWeeksAhead() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_MONTH, 2);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        setToEndOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取指定时间戳
     */
    public static long toMillis(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }

    /**
     * 按东八区时间格式化日期，只支持东八区时间！！！
     */
    public static String formatDateGmt8(Date date,String formatMode){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatMode);
        // The fixed GMT+08:00 zone makes the output independent of the device's own time zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
        return simpleDateFormat.format(date);
    }
}
