/*
 * Converts between Date, millisecond and text forms using SimpleDateFormat in the device locale
 * and default time zone. It also measures the gap between two dates in hours, minutes or calendar
 * days. daysBetween is built on stringToDate, so the same lenient "yyyy-MM-dd" parsing decides
 * which strings it accepts as dates.
 */
package com.rallavel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting, parsing and differences.
 */
public class DateUtil {

    /**
     * Pattern used by stringToDate(String).
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Milliseconds to text, e.g. longToTime(0L, "yyyy-MM-dd") gives the epoch day in the device
     * time zone.
     */
    public static String longToTime(long time, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat (which is not safe to
        // share between threads) is kept in static state.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String dateFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Parses "yyyy-MM-dd"; anything after the date part is ignored. null when it cannot be parsed.
     */
    public static Date stringToDate(String date) {
        return stringToDate(date, DATE_PATTERN);
    }

    /**
     * null when the text does not match the pattern.
     */
    public static Date stringToDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            // The formatter is lenient, so bad fields roll over instead of failing: "2020-13-01"
            // parses as 2021-01-01 and "2020-02-30" as 2020-03-01. NewDateUtil.stringtoDate
            // rejects both.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date moved by the given number of days (negative moves back).
     */
    public static Date addDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar carries any overflow into the month and year, so 2020-01-31 plus 1 day gives
        // 2020-02-01. The wall-clock time of day is kept in the default time zone.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Whole hours from start to end, negative when end is earlier.
     */
    public static int getDifferentHours(Date start, Date end) {
        // Long division truncates toward zero, so a gap of 90 minutes gives 1 and a gap of minus
        // 90 minutes gives -1.
        return (int) ((end.getTime() - start.getTime()) / (60L * 60 * 1000));
    }

    /**
     * Whole minutes from start to end, negative when end is earlier.
     */
    public static int getDifferentMins(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / (60L * 1000));
    }

    /**
     * Calendar days from the first "yyyy-MM-dd" date to the second: ("2020-01-01", "2020-01-03")
     * gives 2, and a later first date gives a negative count.
     */
    public static int daysBetween(String startDate, String endDate) {
        Date start = stringToDate(startDate);
        Date end = stringToDate(endDate);
        if (start == null || end == null) {
            // An unparseable or null input answers 0, which is the same answer as two equal dates.
            return 0;
        }
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);
        // Noon on both days keeps a daylight-saving hour from cutting a day short.
        startCal.set(Calendar.HOUR_OF_DAY, 12);
        endCal.set(Calendar.HOUR_OF_DAY, 12);
        // Dividing as a double and then rounding absorbs the hour a daylight-saving switch adds or
        // removes: 47 hours between the two noons is 1.96 days, which rounds to 2. ("2020-03-01",
        // "2020-02-28") gives -2 because 2020 has 29 February.
        return (int) Math.round((endCal.getTimeInMillis() - startCal.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }
}
