/*
 * Checks, on devices whose Build.MANUFACTURER matches the string in the check, whether the app may
 * show screens from the background, and sends the user to the app's system details settings when
 * it may not. It returns true when the manufacturer differs or PermissionUtil reports the
 * permission as allowed, and false otherwise. In the foreground it shows a bottom dialog whose
 * button opens settings. In the background it opens settings directly from the application
 * context.
 */
package com.evsabex.meetanswer.JPush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.rallavel.utils.LogTool;
import com.rallavel.utils.PermissionUtil;
import com.evsabex.meetanswer.application.ApplicationManager;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.utils.AlertDialogUtil;

/**
 * 主要针对小米手机的后台弹出权限
 */
public class PushPermissionUtil {
    /**
     * 后台页面权限
     */
    public static boolean openBackgroundShowPermission(final Context context) {
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            // Fetched before the permission check but only used on the foreground path.
            final Activity currentActivity = ApplicationManager.getInstance().getCurrentActivity();
            if (!PermissionUtil.isAllowed(context)) {
                LogTool.e("yip", "后台权限没开...........");
                //app在前台时弹框提示
                if (!MyAppliction.getInstance().mIsBack) {
                    return processForegroundShow(currentActivity);
                }
                //已经不在前台了，直接跳转到应用设置页
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // NEW_TASK is needed because startActivity is called on the application context,
                // not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", MyAppliction.getInstance().getPackageName(), null);
                intent.setData(uri);
                MyAppliction.getInstance().startActivity(intent);
                return false;
            }
        }
        return true;
    }


    private static boolean processForegroundShow(final Activity currentActivity) {

        // A missing or destroyed current activity gets no dialog, yet false is still returned.
        if (currentActivity != null && !currentActivity.isDestroyed()) {
            AlertDialogUtil.showCustomBottomDialog(currentActivity, "提示", "您还没有允许开启\"后台弹出界面\"权限, 请到应用权限设置页面开启!", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", currentActivity.getPackageName(), null);
                    intent.setData(uri);
                    currentActivity.startActivity(intent);
                }
            });
        }
        return false;
    }
}
