/*
 * Symmetric encryption helpers. encrypt turns UTF-8 text into Base64 cipher text, and decrypt
 * reverses it. Both build a fresh Cipher through the private cipher(mode) helper on every call.
 */
package com.evsabex.meetanswer.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding) between the app and the server: sensitive values (ID card number,
 * money) are sent encrypted and answers come back encrypted. The cipher text travels as Base64.
 * No key is handed in by the callers, so it is the plain constant below, shared with the server;
 * its first 8 bytes are the key and the IV.
 */
public class DesUtil {

    /**
     * DESKeySpec and IvParameterSpec both read the first 8 bytes of this string's UTF-8 form, so a
     * key shorter than 8 bytes makes cipher() throw.
     */
    private static final String KEY = "YOUR_DES_KEY";

    public static String encrypt(String text) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line with no trailing newline, so it can be put into a
        // request as it is.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        // DEFAULT decoding also accepts Base64 wrapped over several lines. A different key or
        // damaged data makes doFinal throw, so the exception reaches the caller.
        byte[] out = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] keyBytes = KEY.getBytes(StandardCharsets.UTF_8);
        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        // A new Cipher on every call means the static methods share no mutable cipher state
        // between threads.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(keyBytes, 0, 8));
        return cipher;
    }
}
