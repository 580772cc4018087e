/*
 * Checks through AppOpsManager whether this app may open activities from the background, looked up
 * by a numeric op code.
 */
package com.rallavel.utils;

import android.app.AppOpsManager;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * The MIUI "start in background / show pop-up windows from background" permission.
 */
public class PermissionUtil {

    /**
     * MIUI's app-op code for opening screens from the background.
     */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    /**
     * True when the op is allowed for this app. Where the op cannot be queried (not MIUI), there is
     * no such restriction and true is returned.
     */
    public static boolean isAllowed(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) {
            return true;
        }
        try {
            // The int-code form of checkOpNoThrow is not part of the public API, which takes the
            // op as a String, so it is looked up by reflection.
            Method method = ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object result = method.invoke(ops, OP_BACKGROUND_START_ACTIVITY, context.getApplicationInfo().uid, context.getPackageName());
            // Only MODE_ALLOWED counts as allowed; any other mode, or a result that is not an
            // Integer, answers false.
            return result instanceof Integer && (Integer) result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Failing to find or invoke the method answers true, the same as a system with no such
            // op.
            return true;
        }
    }
}
