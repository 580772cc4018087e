/*
 * Tests whether a CharSequence is null or has no characters.
 */
package com.rallavel.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True for null or a zero-length text. Spaces count as content; callers trim first when they
     * mean blank.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
