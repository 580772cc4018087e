/*
 * Encodes bytes as Base64 text through the Android Base64 class.
 */
package com.rallavel.utils;

/**
 * Base64 text of bytes (standard alphabet, padded, no line breaks).
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
