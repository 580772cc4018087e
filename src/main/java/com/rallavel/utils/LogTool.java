/*
 * Wraps android.util.Log at debug, info and error levels. Each call first checks the IS_DEBUG
 * value in Latte's configuration map.
 */
package com.rallavel.utils;

import android.util.Log;

import com.rallavel.initConfigurator.ConfigKeys;
import com.rallavel.initConfigurator.Latte;

/**
 * Logcat output that follows the IS_DEBUG setting given to Latte. Before Latte is configured,
 * everything is logged.
 */
public class LogTool {

    private static boolean isDebug() {
        Object debug = Latte.getConfigurations().get(ConfigKeys.IS_DEBUG);
        // The flag is read again on every call. Only a Boolean false silences output; a missing
        // value or one of another type lets messages through.
        return !(debug instanceof Boolean) || (Boolean) debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null message into the text "null", so logging a null value
            // still prints a line.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
