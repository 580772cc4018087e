/*
 * Sets up edge-to-edge screens: it makes the status bar transparent, optionally darkens its icons,
 * and pads a view by the bar's height. The usual order is transparencyBar on the activity, then
 * paddingToStatusBar on the top view so its content is not hidden under the bar.
 */
package com.rallavel.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar helpers.
 */
public class StatusBarUtils {

    /**
     * Makes the status bar transparent and lets the content draw under it.
     */
    public static void transparencyBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared so the system does not draw its own scrim, which
            // would cover the transparent colour set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The flags are ORed into the existing visibility so other UI flags stay set.
            // LAYOUT_FULLSCREEN lets content draw under the bar, and LAYOUT_STABLE keeps the
            // insets fixed when bars show or hide.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below Lollipop only the translucent flag exists, so the bar keeps the system's tint;
            // below KitKat nothing changes.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Dark status bar text and icons. type 3 is the Android 6.0 (API 23) system flag, the only
     * kind this app asks for; below API 23 nothing changes.
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        if (activity != null && type == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The light-bar flag is ORed in, leaving the flags set by transparencyBar in place.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Adds the status bar height to the view's top padding, so its content starts below the bar.
     */
    public static void paddingToStatusBar(View view) {
        if (view == null) {
            return;
        }
        int statusHeight = WindowsUtil.getStatusHeight(view.getContext());
        // The height is added to the current top padding, so each call adds it again; a second
        // call on the same view pads twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
