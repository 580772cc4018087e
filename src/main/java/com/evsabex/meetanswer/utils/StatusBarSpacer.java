/*
 * Sizes a screen's status-bar spacer. There is one public entry point per screen type. Each first
 * calls steepStatusBar on the screen, then uses the shared private fit, which makes the bar
 * transparent, sizes the spacer and picks its colour by API level.
 */
package com.evsabex.meetanswer.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.BaseFragment;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.WindowsUtil;

/**
 * The status bar of a screen (fragment or activity): the bar is made transparent and the
 * screen's status_tx spacer is sized to its height so content starts below it; from 6.0 the
 * spacer is white under dark status icons, before that black.
 */
public class StatusBarSpacer {

    public static void fit(BaseFragment fragment, TextView status_tx) {
        fragment.steepStatusBar();
        // getActivity is null when the fragment is detached, so this is only meant to be called
        // while the fragment is attached.
        fit(fragment.getActivity(), status_tx);
    }

    public static void fit(BaseBackActivity activity, TextView status_tx) {
        activity.steepStatusBar();
        // The cast picks the private Activity overload; without it the call would resolve to this
        // same method again.
        fit((Activity) activity, status_tx);
    }

    private static void fit(Activity activity, TextView status_tx) {
        StatusBarUtils.transparencyBar(activity);
        // setHeight fixes the TextView's height in pixels, whatever its text.
        status_tx.setHeight(WindowsUtil.getStatusHeight(activity));
        // Dark status-bar icons can only be switched on from API 23; below that the spacer stays
        // black so the default light icons remain readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(activity, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }
}
