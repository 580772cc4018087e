/*
 * Shows short or long messages, either through the app's ToastCustom view or through the system
 * Toast. Every method uses the same guard: a null context or an empty message shows nothing, and a
 * message of spaces is shown.
 */
package com.rallavel.utils;

import android.content.Context;
import android.widget.Toast;

import com.rallavel.customView.ToastCustom;

/**
 * Toasts: the custom centered toast (plain, success or failure icon) and the system toast.
 */
public class ToastTool {

    /**
     * Centered custom toast without a result icon. Nothing is shown for a null context or an
     * empty message.
     */
    public static void showCustomToast(Context context, String msg) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        // This overload has no success flag and no result icon.
        ToastCustom.makeText(context, msg, ToastCustom.LENGTH_SHORT).show();
    }

    /**
     * Centered custom toast with the success icon.
     */
    public static void showCustomSuccessToast(Context context, String msg) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        // The extra argument picks the icon: true gives the success icon, while
        // showCustomFailToast passes false for the failure icon.
        ToastCustom.makeText(context, msg, ToastCustom.LENGTH_SHORT, true).show();
    }

    /**
     * Centered custom toast with the failure icon.
     */
    public static void showCustomFailToast(Context context, String msg) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        ToastCustom.makeText(context, msg, ToastCustom.LENGTH_SHORT, false).show();
    }

    /**
     * Short system toast.
     */
    public static void showToast(Context context, String msg) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        // The system toast uses the platform's default position rather than the centered custom
        // one.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Long system toast.
     */
    public static void showLong(Context context, String msg) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
