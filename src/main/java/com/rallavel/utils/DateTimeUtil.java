/*
 * Formats millisecond timestamps relative to the current time and compares "HH:mm" strings.
 * formatTime and formatTime2 pick a format by testing, in order, same year, same day, yesterday
 * and same week. The same-year, same-day and yesterday tests go through isEquals, which formats
 * both the date and the current time with one pattern and compares the strings. Each check reads
 * the clock again and uses the default locale and time zone, and the day names come from the app's
 * string resources through the Context.
 */
package com.rallavel.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallavel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * 返回當前時間離現在分鐘數
     * @param unixTime
     * @return
     */
    public static int minutesAgo(long unixTime) {
        // Returns whole minutes from unixTime (ms) to now, truncated toward zero: 150 000 ms ago
        // gives 2, and a future time gives a negative count.
        long current = System.currentTimeMillis();
        return (int)((current - unixTime) / (1000 * 60));
    }

    /**
     * 今天顯示為HH:mm，昨天及本週顯示文字，今年其他日期顯示MM-dd
     * 非今年顯示yyyy-MM-dd HH:mm
     * @param context
     * @param unixTime 時間戳，單位為毫秒
     */
    public static String formatTime(Context context, long unixTime) {
        // Today gives "HH:mm", yesterday gives the Yesterday string, earlier this week gives a
        // weekday name, an earlier day this year gives "MM-dd", and any other year gives
        // "yyyy-MM-dd HH:mm".
        String dateString = null;
        Date tempDate = new Date();
        tempDate.setTime(unixTime);

        if (isSameYear(tempDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            if (isSameDay(tempDate)) {
                minutesAgo(unixTime);
                dateString = sdf.format(tempDate);
            } else if (isYesterday(tempDate)) {
                dateString = context.getString(R.string.Yesterday);
            } else if (isSameWeek(tempDate)) {

                dateString = null;

                // Date.getDay() returns 0 for Sunday through 6 for Saturday in the default time
                // zone, and each test maps one value to its string resource.
                if (tempDate.getDay() == 1) {
                    dateString = context.getString(R.string.Monday);
                }
                if (tempDate.getDay() == 2) {
                    dateString = context.getString(R.string.Tuesday);
                }
                if (tempDate.getDay() == 3) {
                    dateString = context.getString(R.string.Wednesday);
                }
                if (tempDate.getDay() == 4) {
                    dateString = context.getString(R.string.Thursday);
                }
                if (tempDate.getDay() == 5) {
                    dateString = context.getString(R.string.Friday);
                }
                if (tempDate.getDay() == 6) {
                    dateString = context.getString(R.string.Saturday);
                }
                if (tempDate.getDay() == 0) {
                    dateString = context.getString(R.string.Sunday);
                }
            } else {
                sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
                dateString = sdf.format(tempDate);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            dateString = sdf.format(tempDate);
        }

        return dateString;
    }

	/**
	 * 今天顯示為HH:mm，昨天及本週顯示文字加HH:mm
	 * 其他日期顯示yyyy-MM-dd HH:mm
	 * @param context
	 * @param unixTime 時間戳，單位為毫秒
	 */
	public static String formatTime2(Context context, long unixTime) {
        String dateString = null;
        Date tempDate = new Date();
        tempDate.setTime(unixTime);

        if (isSameYear(tempDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            if (isSameDay(tempDate)) {
                minutesAgo(unixTime);
                dateString = sdf.format(tempDate);
            } else if (isYesterday(tempDate)) {
                dateString = context.getString(R.string.Yesterday) + sdf.format(tempDate);
            }
            else if (isSameWeek(tempDate)) {

				String dateString2 = null;
				if (tempDate.getDay() == 1) {
					dateString2 = context.getString(R.string.Monday);
				}
				if (tempDate.getDay() == 2) {
					dateString2 = context.getString(R.string.Tuesday);
				}
				if (tempDate.getDay() == 3) {
					dateString2 = context.getString(R.string.Wednesday);
				}
				if (tempDate.getDay() == 4) {
					dateString2 = context.getString(R.string.Thursday);
				}
				if (tempDate.getDay() == 5) {
					dateString2 = context.getString(R.string.Friday);
				}
				if (tempDate.getDay() == 6) {
					dateString2 = context.getString(R.string.Saturday);
				}
				if (tempDate.getDay() == 0) {
					dateString2 = context.getString(R.string.Sunday);
				}

            	dateString = dateString2+sdf.format(tempDate);
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                dateString = sdf.format(tempDate);
            }
        }
		else{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			dateString = sdf.format(tempDate);
		}

        return dateString;
    }

    /**
     * 是否同周
     * @param date
     * @return
     */
    public static boolean isSameWeek(Date date) {
        // The day-of-year distance guards the year edge. When the last days of December fall in
        // week 1, they match the week number of the first days of January of the same year, but
        // their distance is about 364, so the result is false. Where a week starts depends on the
        // default locale's Calendar.
        boolean result = false;
        if (isSameYear(date)) {
            int week1 = 0, week2 = 0;

            Calendar tempCalendar = Calendar.getInstance();
            week1 = tempCalendar.get(Calendar.WEEK_OF_YEAR);
            int day1 = tempCalendar.get(Calendar.DAY_OF_YEAR);

            tempCalendar.setTime(date);
            week2 = tempCalendar.get(Calendar.WEEK_OF_YEAR);
            int day2 = tempCalendar.get(Calendar.DAY_OF_YEAR);

            if (week1 == week2 && Math.abs(day1 - day2) < 7) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 是否昨天
     * @param date
     * @return
     */
    public static boolean isYesterday(Date date) {
        // Moves date forward one day and tests whether that lands on today. Calendar.add rolls the
        // month and year over, so the last day of a month or year works.
        Date yesterday = getNextDay(date, 1);

        return isSameDay(yesterday);
    }

    /**
     * 是否同天
     * @param date
     * @return
     */
    public static boolean isSameDay(Date date) {
        return isEquals(date, "yyyy-MM-dd");
    }

    /**
     * 是否同月
     * @param date
     * @return
     */
    public static boolean isSameMonth(Date date) {
        return isEquals(date, "yyyy-MM");
    }

    /**
     * 是否同年
     * @param date
     * @return
     */
    public static boolean isSameYear(Date date) {
        return isEquals(date, "yyyy");
    }

    /**
     * SimpleDateFormat with no Locale uses the default locale and zone. Comparing "yyyy-MM-dd"
     * strings tests calendar-day equality, not a 24-hour window: 23:59 and 00:01 on the next day
     * are different days.
     */
    private static boolean isEquals(Date date, String format) {
        Date now = new Date();
        SimpleDateFormat sf = new SimpleDateFormat(format);
        String nowDay = sf.format(now);
        String day = sf.format(date);
        return day.equals(nowDay);
    }

    /**
     * n天后的Date
     * @param date
     * @param n
     * @return
     */
    public static Date getNextDay(Date date, int n) {
        Calendar canlendar = Calendar.getInstance();
        canlendar.setTime(date);
        canlendar.add(Calendar.DATE, n); // 加n天，不够时会将月变动
        return canlendar.getTime();
    }

    /**
     * 判斷是否溢過時間"15:22" "15:22"
     * timeTo 晚於 timeFrom 時返回 true
     * @param timeFrom
     * @param timeTo
     * @return
     */
    public static boolean isOverTime(@NonNull String timeFrom, @NonNull String timeTo) {
        // Hours are compared first, then minutes, and equal times give false. Example: from 15:22
        // to 15:30 gives true, and 16:00 to 15:59 gives false. A parse or index failure, such as
        // "15" with no colon, prints the trace and returns false.
        boolean overTime = false;

        try {
            String[] splitA = timeFrom.split(":");
            String[] splitB = timeTo.split(":");
            if (Integer.parseInt(splitA[0]) > Integer.parseInt(splitB[0]))
                overTime = false;
            else if (Integer.parseInt(splitB[0]) > Integer.parseInt(splitA[0]))
                overTime = true;
            else if (Integer.parseInt(splitB[1]) > Integer.parseInt(splitA[1]))
                overTime = true;
            else
                overTime = false;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return overTime;
    }

    /**
     * 計算兩個時間"15:22"相差的分鐘數
     * @param from
     * @param to
     * @return
     */
    public static int calculateMinuteDifference(@NonNull String from, @NonNull String to) {
        // Returns to minus from in minutes, negative when to is earlier. Example: 09:50 to 11:05
        // gives 665 - 590 = 75. A parse failure returns 0.
        int min = 0;

        try {
            String[] f = from.split(":");
            String[] t = to.split(":");
            min = Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]) - (Integer.parseInt(f[0]) * 60 + Integer.parseInt(f[1]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return min;
    }

    /**
     * When the difference is at least one whole day, returns "<days> 天 <hours> 时"; otherwise
     * returns DateUtil.longToTime(diff, "HH:mm"). Example: a diff of 90 000 000 ms is 1 day with 3
     * 600 000 ms left, so the result is "1 天 1 时".
     */
    public static String dateDiff(long startTime, long endTime) {
        long nd = 1000 * 24 * 60 * 60; //一天的毫秒数

        long nh = 1000 * 60 * 60; //一个小时的毫秒数

        long nm = 1000 * 60; //分钟的毫秒数

        long ns = 1000; //秒的毫秒数

        //获得两个时间的毫秒时间差异
        long diff = endTime - startTime;

        long day = diff / nd; //计算差多少天

        String hour = (diff % nd / nh) + ""; //计算差多少小时

        String min = (diff % nd % nh / nm) + ""; //计算差多少分钟

        String sec = (diff % nd % nh % nm / ns) + ""; //计算差多少秒

        return day > 0 ? day + " 天 " + hour + " 时" : "" + DateUtil.longToTime(diff, "HH:mm");
    }
}
