/*
 * Reads display metrics, the system status bar dimension and this app's PackageInfo. The two
 * version getters share getPackageInfo and map a lookup failure to "" or 0.
 */
package com.rallavel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * Screen sizes, status bar height and the app's version.
 */
public class WindowsUtil {

    /**
     * type 1 gives the screen width and 0 the screen height, in px.
     */
    public static int getWindosSize(Context context, int type) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Any type other than 1 gives the height, so 2 also gives the height.
        return type == 1 ? dm.widthPixels : dm.heightPixels;
    }

    /**
     * Height of the status bar in px, from the system dimen status_bar_height; 0 if unknown.
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier answers 0 when the system has no such dimen, and 0 is then returned.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * versionName of the installed app, "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null versionName is mapped to "" as well.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode of the installed app, 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The int versionCode field is read directly.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra sections; NameNotFoundException is the only failure
            // handled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
