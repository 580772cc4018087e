/*
 * Measures and clears the app's cached files and formats byte counts for display. getAllCacheSizes
 * sums the image disk cache folder through GlideCacheUtil and passes the total to getFormatSize.
 * clearAllCache deletes files under the external cache directory with delAllFile, then asks
 * GlideCacheUtil to clear the image caches. getFileSizes walks a folder tree recursively, summing
 * getFileSize for each file.
 */
package com.evsabex.meetanswer.utils;

import android.content.Context;

import com.evsabex.meetanswer.application.MyAppliction;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * Description: 缓存工具类<br/>
 */
public class CacheUtil {

    /**
     * Only the image_manager_disk_cache subfolder of the internal cache directory is counted. Any
     * exception leaves the total at 0, which is shown as "0.0B".
     */
    public static String getAllCacheSizes(Context context) {
        long allCacheSize = 0;
        GlideCacheUtil glideCacheUtil = GlideCacheUtil.getInstance();
        try {
            allCacheSize = glideCacheUtil.getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getFormatSize(allCacheSize);
    }

    /**
     * 转换文件大小
     *
     * @param size
     * @return
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is below 1. For
        // example, 1536 bytes gives kiloByte 1.5 and megaByte below 1, so the result is "1.50KB".
        // Sizes under 1024 print the raw double plus "B", so 500 gives "500.0B".
        String fileSizeString = "0B";
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            fileSizeString = size + "B";
            return fileSizeString;
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString rounds the shortest decimal form of the value. The TB
            // branch below instead builds from the exact binary value of the double.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            fileSizeString = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
            return fileSizeString;
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
            return fileSizeString;
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            fileSizeString = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
            return fileSizeString;
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        fileSizeString = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
        return fileSizeString;
    }

    /**
     * 取得文件夹大小
     *
     * @param f
     * @return
     */
    public static long getFileSizes(File f) {
        // A null listing, as for a plain file or an unreadable folder, yields 0. Subfolders are
        // summed recursively.
        long size = 0;
        File flist[] = f.listFiles();
        if (flist == null) {
            size = 0;
        }else if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSizes(flist[i]);
                } else {
                    size = size + getFileSize(flist[i]);
                }
            }
        }
        return size;
    }

    /**
     * 取得文件大小
     *
     * @param file
     * @return
     */
    public static long getFileSize(File file) {

        // The size is the available() count of a freshly opened stream. A missing file or an IO
        // error gives 0.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        // Uses the application instance's external cache rather than the given context. A null
        // directory, returned when external storage is unavailable, is skipped.
        File sdCacheDir = MyAppliction.getInstance().getExternalCacheDir();
        if (sdCacheDir != null) {
            delAllFile(sdCacheDir.getAbsolutePath());
        }
        GlideCacheUtil.getInstance().clearImageAllCache(context);
    }

    /**
     * 删除指定目录下的文件（子目录递归处理）
     *
     * @param path
     * @return
     */
    public static boolean delAllFile(String path) {
        // Returns true only if at least one subfolder was visited. A missing path, a
        // non-directory, an empty folder or a folder holding only files all give false.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        if (tempList == null || tempList.length <= 0) {
            return flag;
        }
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the path already ends with one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            // Files are deleted and folders are recursed into, but the folders themselves are left
            // in place.
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);
                flag = true;
            }
        }
        return flag;
    }


}
