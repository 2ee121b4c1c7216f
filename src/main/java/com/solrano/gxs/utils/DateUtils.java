/*
 * Computes start-of-period instants in the device's default time zone. Yesterday and start-of-year
 * are built on getDayBegin, so all three share the same midnight.
 */
package com.solrano.gxs.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期边界：今天、昨天、今年的开始时刻
 */
public class DateUtils {

    /**
     * 今天 00:00:00
     */
    public static Date getDayBegin() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is used rather than HOUR, so an afternoon call is not left at noon by the
        // AM/PM field.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 昨天 00:00:00
     */
    public static Date getBeginDayOfYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDayBegin());
        // add rolls across month and year boundaries, so on March 1 the result is the last day of
        // February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * 今年 1 月 1 日 00:00:00
     */
    public static Date getBeginDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDayBegin());
        // Setting DAY_OF_YEAR to 1 keeps the year of today's midnight and moves to its first day.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }
}
