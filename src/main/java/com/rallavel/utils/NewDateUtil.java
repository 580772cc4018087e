/*
 * Parses date text against a caller-given pattern and rejects values that would only fit by
 * rolling over.
 */
package com.rallavel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Strict date parsing.
 */
public class NewDateUtil {

    /**
     * Parses the text with the pattern; null when it does not match.
     */
    public static Date stringtoDate(String dateText, String pattern) {
        if (dateText == null || pattern == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // With lenient off, "2020-02-30" fails instead of becoming 2020-03-01 as it does in
            // DateUtil.stringToDate.
            format.setLenient(false);
            // parse(String) stops where the pattern ends, so text after a matching date is still
            // ignored.
            return format.parse(dateText);
        } catch (ParseException e) {
            return null;
        }
    }
}
