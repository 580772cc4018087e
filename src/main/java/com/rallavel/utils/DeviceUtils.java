/*
 * Reads the brand and model from android.os.Build and the device's ANDROID_ID from secure
 * settings, each a direct lookup with no caching.
 */
package com.rallavel.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts sent with the login request.
 */
public class DeviceUtils {

    /**
     * Brand, e.g. "Xiaomi".
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * Model, e.g. "MI 8".
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Settings.Secure.ANDROID_ID of this device; "" when none is set.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString answers null when the key is unset, and mapping that to ""
        // keeps null out of the login request.
        return id == null ? "" : id;
    }
}
