/*
 * Answers screen questions and sets orientation for a given context. Tablet checks work from any
 * Context. The rotation and fullscreen methods go through the Activity, which is stored only when
 * the context passed to the constructor is one.
 */
package com.dmcbig.mediapicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public  class TheScreenUtil {
    private  Context  mContext;
    private   Activity  activity;
    public TheScreenUtil(Context  context){
        this.mContext = context;
        // Non-Activity contexts leave activity null, so SetScreenrotation and isFullScreen then
        // have no Activity to act on.
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }
    public  void SetScreenrotation(boolean value) {
        int screenchange = 0;
        try {
            screenchange = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Sensor rotation is allowed only when the caller asks for it and the system auto-rotate
        // setting is 1. A missing setting leaves 0, which locks the orientation to ignore the
        // sensor.
        if (value && screenchange == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }
    public  boolean isPad() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        float screenWidth = display.getWidth();
        float screenHeight = display.getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels divided by dpi give inches per side. For 720x1280 at 320 dpi that is 2.25 and
        // 4.0, so the diagonal is about 4.59 inches and the result is not a pad.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double diagonalPixels = Math.sqrt(x + y);
        // 屏幕尺寸
        double screenInches = diagonalPixels;
        /**
         * 大于6尺寸则为Pad
         */
        if (screenInches >= 6.0) {
            return true;
        }

        return false;
    }

    /**
     * 是否為大尺寸螢幕，視為平板
     */
    public boolean isTablet() {
        // Masks the size bits of screenLayout and accepts LARGE or anything above it.
        return (mContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否LandScape
     */
    public boolean isScreenChange(Context  context){
        Configuration mConfiguration = context.getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Uses the passed context rather than the stored one. Any orientation other than
        // landscape, including undefined, gives false.
        if(ori == Configuration.ORIENTATION_LANDSCAPE){
            return true;
        }else if(ori == Configuration.ORIENTATION_PORTRAIT){
            return false;
        }
        return false;
    }
    public  boolean isFullScreen() {
        // Check If Full Screen
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024) {
            return true;
        } else {
            return false;
        }
    }

}
