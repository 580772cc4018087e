/*
 * Date arithmetic and formatting helpers. They take the millisecond difference between two Dates
 * and split it into days, hours, minutes and seconds with the per-unit constants, or format epoch
 * seconds with a pattern.
 */
package com.evsabex.meetanswer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Division truncates toward zero, so a diff of 90,000,000 ms gives 1 day and 1 hour, "1 天 1
     * 时". An end date before now gives negative parts.
     */
    public static String getDatePoor(Date endDate, Date nowDate) {
        long diff = endDate.getTime() - nowDate.getTime();
        // 计算差多少天
        long day = diff / nsPerDay;
        // 计算差多少小时
        long hour = diff % nsPerDay / nsPerHour;
        // 计算差多少分钟
        long min = diff % nsPerDay % nsPerHour / nsPerMinute;

        return day + " 天 " + hour + " 时";
    }

    /**
     * Returns only the hour part left after whole days, 0 to 23 for a non-negative diff;
     * 90,000,000 ms gives "1".
     */
    public static String getDatePoorHour(Date endDate, Date nowDate) {
        long diff = endDate.getTime() - nowDate.getTime();
        // 计算差多少天
        long day = diff / nsPerDay;
        // 计算差多少小时
        long hour = diff % nsPerDay / nsPerHour;

        return hour + "";
    }

    public static String getDatePoorDay(Date endDate, Date nowDate) {
        long diff = endDate.getTime() - nowDate.getTime();
        // 计算差多少天
        long day = diff / nsPerDay;

        return day + "";
    }

    /**
     * Same whole-day count as getDatePoorDay but as a long for comparisons; 23 hours still counts
     * as 0 days.
     */
    public static long getDatePoorLongDay(Date endDate, Date nowDate) {
        long diff = endDate.getTime() - nowDate.getTime();
        // 计算差多少天
        long day = diff / nsPerDay;

        return day;
    }

    /**
     * Despite the ns prefix, all three constants are milliseconds and match Date.getTime().
     */
    private static final long nsPerDay = 24 * 60 * 60 * 1000;// 一天的毫秒
    private static final long nsPerHour = 60 * 60 * 1000;// 一时的毫秒
    private static final long nsPerMinute = 60 * 1000;// 一分钟的毫秒

    /**
     * Takes epoch seconds, not milliseconds, and formats in the default time zone and locale.
     */
    public static String secondToDate(long second, String patten) {
        Date date = new Date(second * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(patten);
        return sdf.format(date);
    }

    /*
     * 两个时间之间的时差，格式为 时:分:秒
     */
    public static String getTwoDateCountDown(Date currentTime, Date firstTime) {

        // Whole days are computed and then dropped, so only the remainder shows: 90,061,000 ms is
        // 1 day 1 h 1 min 1 s and prints "01:01:01".
        long diff = currentTime.getTime() - firstTime.getTime();
        long day = diff / nsPerDay;
        long hour = (diff - (day * nsPerDay)) / nsPerHour;
        long minute = (diff - (day * nsPerDay) - (hour * nsPerHour)) / nsPerMinute;
        // Seconds come from the whole-second diff minus the day, hour and minute parts already
        // taken.
        long second = (diff / 1000 - (day * 24) * 60 * 60 - hour * 60 * 60 - minute * 60);

        String CountTime;
        String hourStr = hour + "";
        // Each part under 10 gets a leading zero; a negative diff also passes this test and prints
        // as "0-5".
        if (hour < 10) {
            hourStr = "0" + hourStr;
        }

        String minuteStr = minute + "";
        if (minute < 10) {
            minuteStr = "0" + minuteStr;
        }

        String secondStr = second + "";
        if (second < 10) {
            secondStr = "0" + secondStr;
        }

        CountTime = hourStr + ":" + minuteStr + ":" + secondStr;

        return CountTime;
    }

}
