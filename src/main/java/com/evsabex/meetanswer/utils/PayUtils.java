/*
 * Formats prices and checks whether given apps are installed. Both install checks scan the full
 * list of installed packages for an exact package name.
 */
package com.evsabex.meetanswer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.util.List;

public class PayUtils {

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatPrice(double price) {
        // Double.toString comes first, so the decimal as printed is what gets rounded: 2.675 gives
        // "2.68", where new BigDecimal(2.675) would give 2.67.
        return new BigDecimal(Double.toString(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Whether WeChat is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * Whether QQ (or QQ Lite) is installed.
     */
    public static boolean isQQAvilible(Context context) {
        // Either package name counts as installed.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
    }

    private static boolean isInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Each call fetches and scans the whole package list again.
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                if (packageName.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
