/*
 * Reads the app's own version name from PackageManager and returns it prefixed with "v", or an
 * empty string if the lookup throws.
 */
package com.rallavel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {

    // 获取版本号
    public static String getVersion(Context context) {
        String version;
        try {
            PackageManager pkgManager = context.getPackageManager();
            PackageInfo info = pkgManager.getPackageInfo(
                    context.getPackageName(), 0);
            // For example, versionName "2.3" gives "v2.3", and a null name gives "vnull".
            version = "v" + info.versionName;
        } catch (Exception e) {
            version = "";
            e.printStackTrace();
        }
        return version;
    }
}
