/*
 * Handles package install and removal broadcasts: it logs each one and, for ACTION_PACKAGE_ADDED
 * or ACTION_PACKAGE_REMOVED, shows a long toast saying installed or uninstalled.
 */
package com.evsabex.meetanswer.JPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rallavel.utils.ToastTool;

//安装和卸载的广播接收器
public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("AppInstallReceiver","onReceive");
        // Any other action falls through with only the onReceive log.
        if(action.equals(Intent.ACTION_PACKAGE_ADDED)){
            Log.d("tag", "app installed ");
            ToastTool.showLong(context,"installed");
        }else if(action.equals(Intent.ACTION_PACKAGE_REMOVED)){
            ToastTool.showLong(context,"uninstalled");
            Log.d("tag", "app uninstalled");
        }
    }
}
