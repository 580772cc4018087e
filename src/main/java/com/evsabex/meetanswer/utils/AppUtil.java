/*
 * Holds static form helpers: two precompiled patterns check a mobile number and a password, one
 * method masks the middle of a number, and two turn a ratio into a rounded percent string.
 */
package com.evsabex.meetanswer.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class AppUtil {

    /**
     * The number is a 1, then a digit from 3 to 9, then nine more digits, 11 in all; 13812345678
     * matches and 12812345678 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    //密码由8-12位数字、英文大小写组成
    private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{8,12}$");

    /**
     * 11-digit mainland mobile number starting with 13 to 19.
     */
    public static boolean isPhoneNum(String mobile) {
        // Null or empty input fails before the matcher runs, so null never reaches the Pattern.
        return !TextUtils.isEmpty(mobile) && PHONE.matcher(mobile).matches();
    }

    /**
     * 8 to 12 digits and English letters.
     */
    public static boolean isMatchPwd(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * 13812345678 becomes 138****5678. Anything shorter than 7 characters is returned as given.
     */
    public static String hideMobileMiddle(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // Keeps the first three and last four characters; a 7-character input such as 1234567
        // gives 123****4567.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * num of total as a whole percentage, e.g. 3 of 4 gives "75%".
     */
    public static String getPercentByInteger(int num, int total) {
        return getPercentByDouble(num, total);
    }

    public static String getPercentByDouble(double num, double total) {
        // A zero total would divide to NaN or infinity, so 0% is returned instead.
        if (total == 0) {
            return "0%";
        }
        // Math.round rounds half up: 1 of 8 is 12.5 and gives "13%". A num above total gives more
        // than 100%.
        return Math.round(num * 100 / total) + "%";
    }
}
