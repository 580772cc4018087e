/*
 * Reads video duration and file size and formats times for preview. Each duration check opens a
 * MediaMetadataRetriever on the path. Any error is swallowed, so a file that cannot be read counts
 * as zero length or as within the limit.
 */
package com.dmcbig.mediapicker.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public class PreviewDateUtils {


    public static String getTime(int milliseconds) {
        // 125000 ms gives minutes 2 and seconds 5, formatted "02:05". Minutes are not capped at
        // 59.
        int minutes = milliseconds / 1000 / 60;
        int seconds = milliseconds / 1000 % 60;
        //reFormat minutes and seconds value.
        return getType(minutes) + ":" + getType(seconds);
    }

    private static String getType(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    public static int getMilliscond(String path) {
        int mm = 0;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(path);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retr.release();
            if (!TextUtils.isEmpty(time)) {
                int duration = Integer.valueOf(time);
                // Truncates to whole seconds, so 125678 becomes 125000. If the duration is missing
                // or the read fails, the result stays 0.
                mm = duration / 1000 * 1000;
            }
        } catch (Exception ignored) {
        }
        return mm;
    }

    public static boolean isBeyondTwoMill(String filePath) {
        boolean isValid = false;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();

        try {
            retr.setDataSource(filePath);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retr.release();
            if (!TextUtils.isEmpty(time)) {
                int duration = Integer.valueOf(time);
                // Strictly greater than 120000 ms, so a video of exactly two minutes returns
                // false.
                if (duration > 120 * 1000) {
                    isValid = true;
                }
            }
        } catch (Exception ignored) {
        }
        return isValid;
    }
    public static boolean isBeyond400MB(String path){
        long size = 0;
        File file = new File(path);
        if (file != null && file.exists()) {
            size = file.length();
        }

        // Bytes are converted to MiB. A missing file has size 0, and exactly 400 MiB returns
        // false.
        double fileSize = (double) size / 1024.0 /1024.0;
        if(fileSize > 400){
            return true;
        }
        else{
            return false;
        }
    }


}
