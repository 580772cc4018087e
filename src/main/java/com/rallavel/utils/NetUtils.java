/*
 * Answers whether the device currently has a connected network, using the system
 * ConnectivityManager.
 */
package com.rallavel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetUtils {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isNetConnected(Context context) {
        if (context == null) {
            return false;
        }
        // The service is taken from the application context, so the answer does not depend on
        // which screen's context is passed in.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo answers null when there is no default network, and that case counts
        // as offline.
        return info != null && info.isConnected();
    }
}
