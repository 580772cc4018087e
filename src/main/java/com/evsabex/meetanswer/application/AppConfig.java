/*
 * Holds storage path constants for images, app downloads and video cache, each computed once when
 * the nested Path class is first initialized.
 */
package com.evsabex.meetanswer.application;

import android.annotation.SuppressLint;
import android.os.Environment;

/**
 * Path's static fields are resolved on first access, and APPDOWNLOAD and VIDEO_CACHE call
 * MyAppliction.getInstance(), so Path must not be touched before the application's onCreate has
 * assigned its instance.
 */
public class AppConfig {
    /**
     * 记录文件路径
     **/
    @SuppressLint("SdCardPath")
    public final static class Path {
        //是否存在SDCARD
        public static final boolean HASSDCARD = Environment
                .getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        //SD的路径
        public static final String SDCARDPATH = Environment
                .getExternalStorageDirectory().getPath();
        // 无SD卡时的图片路径
        public static final String IMAGE_PATH_NO_SDCARD = "/data/data/com.evsabex.meetanswer/sdcard/DCIM/meetanswer/";
        //图片文件夹
        public static final String IAMGEFOLDER = "/Images";
        // 保存对话中的聊天图片的路径(小米)
        public static final String IMAGE_PATH_XIAOMI = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/meetanswer";
        // 保存对话中的聊天图片的路径(其他)
        public static final String IMAGE_PATH_OTHER = Environment.getExternalStorageDirectory().getPath() + "/DCIM/meetanswer";


        // 项目的路径
        public static final String IMAGE_PATH = HASSDCARD ? SDCARDPATH + "/sdcard/DCIM/UOChat/" : IMAGE_PATH_NO_SDCARD;
        // APP下载的路径
        public static final String APPDOWNLOAD = MyAppliction.getInstance().getExternalCacheDir() + "/appFile";

        /**
         * Built from the same external cache directory as APPDOWNLOAD, with a video-cache folder
         * appended.
         */
        public static final String VIDEO_CACHE = MyAppliction.getInstance().getExternalCacheDir() + "/video-cache";

    }
}
