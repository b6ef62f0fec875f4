/*
 * Static helpers that build, shift, compare, parse and format java.util.Date values through
 * Calendar and SimpleDateFormat, in the default time zone and locale. The parsing helpers feed
 * describeRelativeTime or formatCountdown, which turn the gap between a date and the current clock
 * into text with Chinese labels. The month helpers take a month numbered from 1 and work in the
 * current year. No state is shared; each method that parses or formats builds its own formatter.
 */
package com.garnovio.tools.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class TimeUtil {

	/**
	 * Moves the date by futureDay days from now, then fixes the time: (1, 9, 30) gives tomorrow at
	 * 09:30:00.000 local time, and negative days go backwards.
	 */
	public static Date getFutureDate(int futureDay, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, futureDay);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static Date parseDateTime(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		// This parse overload returns null instead of throwing when the text does not match, and
		// it ignores any text after the match.
		Date strtodate = formatter.parse(strDate, pos);
		return strtodate;
	}

	public static Date toDate(Long time) {
		// Unboxing a null time throws NullPointerException.
		return new Date(time);
	}

	public static String formatSlashDateTime(Date strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return formatter.format(strDate);
	}

	public static String formatDate(Date date, String split) {
		String dateFormate = "yyyy/MM/dd";
		// Only "." and "-" change the separator; any other value gives slashes.
		if (split.equals(".")) {
			dateFormate = "yyyy.MM.dd";
		} else if (split.equals("-")) {
			dateFormate = dateFormate.replace("/", "-");
		}
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormate);
		return formatter.format(date);
	}

	public static String formatDateTime(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	public static String formatDateTimeShort(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return formatter.format(date);
	}

	public static String relativeTimeFromString(String dateString) {
		Date date;
		try {
			// The pattern needs a zone offset at the end, such as +0800; if parsing fails, an
			// empty string is returned.
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z");
			date = format.parse(dateString);
		} catch (ParseException e) {
			ThrowableExtension.printStackTrace(e);
			return "";
		}

		return describeRelativeTime(date);
	}

	public static String relativeTimeFromStringWithFormat(String dateString, String dateFormat) {
		Date date;
		try {
			// A null format falls back to the same pattern that formatDateTime uses.
			if (dateFormat == null) {
				dateFormat = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat format = new SimpleDateFormat(dateFormat);
			date = format.parse(dateString);
		} catch (ParseException e) {
			ThrowableExtension.printStackTrace(e);
			return "";
		}

		return describeRelativeTime(date);
	}

	public static String describeRelativeTime(Date date) {
		Date utcDate = date;
		String s;
		long timestamp = utcDate.getTime();
		Date cDate = new Date();
		long curTimestamp = cDate.getTime();
		long days, minutes, seconds, hours;
		// seconds keeps its sign while the larger units are made absolute, so any future date has
		// negative seconds and lands in the first branch.
		seconds = (curTimestamp - timestamp) / 1000;
		minutes = seconds / 60;
		minutes = Math.abs(minutes);
		hours = minutes / 60;
		hours = Math.abs(hours);
		days = hours / 24;
		days = Math.abs(days);
		// Example: 90 s gives the one-minute label, and 3 h gives 180 minutes and 3 hours, so
		// "3小时前". From 30 days on, the date itself is printed.
		if (seconds <= 15) {
			s = "刚刚";
		} else if (seconds < 60) {
			s = seconds + "秒前";
		} else if (seconds < 60 * 2) {
			s = "1分钟前";
		} else if (minutes < 60) {
			s = minutes + "分钟前";
		} else if (minutes < 60 * 2) {
			s = "一小时前";
		} else if (hours < 24) {
			s = hours + "小时前";
		} else if (hours < 48) {
			s = "一天前";
		} else if (days < 30) {
			s = days + "天前";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
			s = formatter.format(utcDate);
		}
		return s;
	}

	public static String countdownFromString(String dateString) {
		Date date;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z");
			date = format.parse(dateString);
		} catch (ParseException e) {
			ThrowableExtension.printStackTrace(e);
			return "";
		}
		long timestamp = date.getTime();
		Date cDate = new Date();
		long curTimestamp = cDate.getTime();
		// A target in the past gives a negative value, which formatCountdown turns into an empty
		// string.
		long leftTotalTime = timestamp - curTimestamp;

		return formatCountdown(leftTotalTime);
	}

	public static String formatCountdown(long leftTotalTime) {

		// Integer division drops the milliseconds, so less than one second left also gives "".
		// Example: 90061000 ms is 90061 s, which is 1 day, 1 hour, 1 minute and 1 second. Zero
		// units in the middle still print; zero units at the front are dropped.
		long total_seconds = leftTotalTime / 1000;
		long day, hour, minute, second;
		String s;
		if (total_seconds <= 0) {
			s = "";
		} else {
			day = total_seconds / (3600 * 24);
			day = Math.abs(day);
			hour = (total_seconds - day * 3600 * 24) / 3600;
			hour = Math.abs(hour);
			minute = (total_seconds - day * 3600 * 24 - hour * 3600) / 60;
			minute = Math.abs(minute);
			second = total_seconds - day * 3600 * 24 - hour * 3600 - minute * 60;
			second = Math.abs(second);
			if (day > 0) {
				s = day + "天" + hour + "小时" + minute + "分" + second + "秒";
			} else if (hour > 0) {
				s = hour + "小时" + minute + "分" + second + "秒";
			} else if (minute > 0) {
				s = minute + "分" + second + "秒";
			} else if (second > 0) {
				s = second + "秒";
			} else {
				s = "0秒";
			}
		}
		return s;
	}

	public static String formatCountdownHtml(String valueColor, long leftTotalTime) {
		long total_seconds = leftTotalTime / 1000;
		long hour, minute, second;
		String s;
		if (total_seconds <= 0) {
			s = "";
		} else {
			// Hours are not folded into days: 90061 s prints 25, 1 and 1, each wrapped in a font
			// tag with valueColor inserted as given.
			hour = total_seconds / 3600;
			hour = Math.abs(hour);
			minute = (total_seconds - hour * 60 * 60) / 60;
			minute = Math.abs(minute);
			second = total_seconds - hour * 60 * 60 - minute * 60;
			second = Math.abs(second);
			s = "<font color='" + valueColor + "'>" + hour + "</font>" + "小时" + "<font color='"
					+ valueColor + "'>" + minute + "</font>" + "分" + "<font color='" + valueColor
					+ "'>" + second + "</font>" + "秒";
		}
		return s;
	}

	public static Date getMonthStart(int month) {
		Date now = null;
		Calendar c = Calendar.getInstance();
		try {
			// Setting day 1 stops today's day number from rolling over when the month is shorter;
			// the year and time of day stay as now.
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.MONTH, month - 1);
			now = c.getTime();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return now;
	}

	public static Date getMonthEnd(int month) {
		Date now = null;
		Calendar c = Calendar.getInstance();
		try {
			c.set(Calendar.MONTH, month - 1);
			c.set(Calendar.DAY_OF_MONTH, 1);
			// The first day of the month, plus one month, minus one day gives the last day: month
			// 2 yields the 28th or the 29th, depending on the current year.
			c.add(Calendar.MONTH, 1);
			c.add(Calendar.DAY_OF_MONTH, -1);
			now = c.getTime();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return now;
	}

	public static int getMonthMaxDay(int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, month - 1);
		int day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		return day;
	}

	public static Date getDateDaysAgo(int num) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -num);
		return cal.getTime();
	}

	public static Date getNextDay(Date currtDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currtDate);
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}

	public static Date getMonthDate(int month) {
		Calendar cal = Calendar.getInstance();
		// Only the month changes; day of month, year and time of day are taken from now.
		cal.set(Calendar.MONTH, month - 1);
		return cal.getTime();
	}

	public static Date addHours(Date startDate, int hours) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		cal.add(Calendar.HOUR_OF_DAY, hours);
		return cal.getTime();
	}

	public static Date getPreviousDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, -1);
		return calendar.getTime();
	}

	public static boolean isSameDay(Date currtDate, Date targetDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currtDate);
		int currtYear = calendar.get(Calendar.YEAR);
		int currtMonth = calendar.get(Calendar.MONTH);
		int currtDay = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTime(targetDate);
		int targetYear = calendar.get(Calendar.YEAR);
		int targetMonth = calendar.get(Calendar.MONTH);
		int targetDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Two dates match when year, month and day agree in the default time zone, whatever the
		// time of day.
		return currtYear == targetYear && currtMonth == targetMonth && currtDay == targetDay;
	}

	public static int[] getYearMonthDay(Date date) {
		int[] values = new int[3];
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		values[0] = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so January is 0 here, unlike in getCurrentMonth.
		values[1] = calendar.get(Calendar.MONTH);
		values[2] = calendar.get(Calendar.DAY_OF_MONTH);
		return values;
	}

	public static int daysBetween(Date startDate, Date endDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(endDate);
		long time2 = cal.getTimeInMillis();
		// Truncates toward zero: two times 36 hours apart give 1, and an end before the start
		// gives a negative count.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	public static Date toUtcDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
		int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);
		// Subtracting the zone and daylight offsets makes local formatting show UTC wall-clock
		// time: at UTC+8, 08:00 local becomes 00:00.
		cal.add(java.util.Calendar.MILLISECOND, -(zoneOffset + dstOffset));
		return cal.getTime();
	}

	/**
	 * 获取当前日期的:月
	 * @return 返回当前月份
	 */
	public static int getCurrentMonth(){
		Date date = new Date();//取时间   
		Calendar c = Calendar.getInstance();   
		c.setTime(date);
		int month = c.get(Calendar.MONTH);
		// Adding 1 turns the zero-based Calendar month into 1 to 12.
		return month+1;
	}
	
	public static void main(String[] args) {
	}
}
