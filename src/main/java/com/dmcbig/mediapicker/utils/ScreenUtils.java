/*
 * A single helper that reads the current display width from a context's resources, used to size
 * views.
 */
package com.dmcbig.mediapicker.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Width of the display in pixels, as the context's resources report it.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
