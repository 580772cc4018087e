/*
 * String helpers: cutting out the text between two markers, shortening large counts with k or w
 * suffixes, and checking text for characters outside a fixed set of accepted ranges.
 */
package com.evsabex.meetanswer.utils;

import java.text.DecimalFormat;

public class StringUtil {
    /*
     * 获取两个字符串中间的 字符串
     */
    public static String subStringByTwo(String str, String strStart, String strEnd) {
        /* 找出指定的2个字符在 该字符串里面的 位置 */
        int strStartIndex = str.indexOf(strStart);
        // The end marker is searched only after the start marker, so the same marker can serve as
        // both start and end.
        int strEndIndex = str.indexOf(strEnd, strStartIndex + strStart.length());
        /* index 为负数 即表示该字符串中 没有该字符 */
        if (strStartIndex < 0) {
            // A missing marker gives back a readable message instead of an exception or null, so
            // callers cannot tell it apart from a real result without checking the text.
            return "字符串 :---->" + str + "<---- 中不存在 " + strStart + ", 无法截取目标字符串";
        }
        if (strEndIndex < 0) {
            return "字符串 :---->" + str + "<---- 中不存在 " + strEnd + ", 无法截取目标字符串";
        }
        /* 开始截取 */
        String result = str.substring(strStartIndex, strEndIndex).substring(strStart.length());
        return result;
    }

    /**
     * Below 999 the value is rounded to a whole number, so 12.6 gives "13". From 1000 to under
     * 9999 it is shown in thousands with one decimal, so 1500 gives "1.5k". Other values are shown
     * in ten-thousands, so 25000 gives "2.5w".
     */
    public static String coolFormat(double n) {
        String result = "";
        if(n<999){
            DecimalFormat df = new DecimalFormat("0");
            result = String.valueOf(df.format(n));
        }else{
            DecimalFormat df = new DecimalFormat("0.0");
            if(n>=1000&&n<9999){
                result = df.format(n / 1000) + "k";
            }else{
                result = df.format(n / 10000) + "w";
            }
        }

        return result;
    }

    /**
     * 判断是否包含emoji 或者 其他非文字类型的字符
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char that isEmojiCharacter rejects. An empty string returns
        // false, and null throws NullPointerException from length().
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts tab, line feed, carriage return, 0x0 and the listed ranges. A char is 16-bit, so a
     * supplementary character such as most emoji arrives as two surrogate units in 0xD800 to
     * 0xDFFF. Those fall outside every accepted range, which makes containsEmoji return true.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

}
