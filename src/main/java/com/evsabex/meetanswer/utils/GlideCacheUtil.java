/*
 * Has one eagerly built instance with a recursive byte count for a cache folder, and a clear of
 * Glide's memory and disk caches that picks its thread from the caller's looper.
 */
package com.evsabex.meetanswer.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Size and clearing of Glide's caches (Glide 3.7).
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Total bytes of the files under file, or of file itself.
     */
    public long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, a missing path or an unreadable directory; only
        // the plain file adds its length.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            // Walks subdirectories depth first and adds up file lengths, not the space they take
            // on disk.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Clears the memory cache (main thread only) and the disk cache (never on the main thread,
     * so from the main thread it runs on a worker).
     */
    public void clearImageAllCache(final Context context) {
        // Only the application context is kept, so the worker thread holds on to no activity.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
            // Starts a new bare thread on each call, so two calls in a row run two disk clears.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    clearDisk(appContext);
                }
            }).start();
        } else {
            clearDisk(appContext);
        }
    }

    private void clearDisk(Context context) {
        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
