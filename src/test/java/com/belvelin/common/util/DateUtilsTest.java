package com.belvelin.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Dates are shown as yyyy-MM-dd (or the caller's pattern) in the device zone, formatDateGmt8 always
 * in UTC+8; a day's end is its last millisecond.
 */
public class DateUtilsTest {

    @Test
    public void patternsZonesAndDayBounds() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2019, Calendar.MARCH, 5, 23, 59, 58);
        long t = calendar.getTimeInMillis();
        assertEquals("2019-03-05", DateUtils.formatDate(t));
        assertEquals("2019年03月05日 23:59", DateUtils.formatDateMillis(t, "yyyy年MM月dd日 HH:mm"));
        assertEquals("1970-01-01 08:00:00", DateUtils.formatDateGmt8(new Date(0), "yyyy-MM-dd HH:mm:ss"));

        DateUtils.setToEndOfDay(calendar);
        assertEquals("2019-03-05 23:59:59.999", DateUtils.formatDateMillis(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
        DateUtils.setToStartOfDay(calendar);
        assertEquals("2019-03-05 00:00:00.000", DateUtils.formatDateMillis(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
    }
}
