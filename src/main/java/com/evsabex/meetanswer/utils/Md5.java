/*
 * Hashes a string's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lower-case
 * hex digits.
 */
package com.evsabex.meetanswer.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    /**
     * MD5 of the UTF-8 bytes as lower-case hex.
     *
     * @param is32 true for the full 32 characters, false for the middle 16 (8 to 24)
     */
    public static String getMd5(String text, boolean is32) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so toHexString
                // gives "ff" rather than "ffffffff".
                int v = b & 0xff;
                // Pads values under 16, so 10 becomes "0a" and every byte keeps two characters, 32
                // in all.
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            String hex = sb.toString();
            return is32 ? hex : hex.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
