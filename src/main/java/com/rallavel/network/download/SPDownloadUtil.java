/*
 * A lazily created singleton over a private SharedPreferences file, with each download url as key
 * and the bytes written as value. The context comes from Latte, so Latte.init must have run before
 * the first getInstance.
 */
package com.rallavel.network.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallavel.initConfigurator.Latte;

/**
 * Remembers, per download url, how many bytes have been written, so a download can resume.
 */
public class SPDownloadUtil {

    private static final String FILE_NAME = "download_progress";

    /**
     * volatile makes the double-checked creation publish a fully built instance to other threads.
     */
    private static volatile SPDownloadUtil instance;

    private final SharedPreferences sp;

    private SPDownloadUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPDownloadUtil getInstance() {
        if (instance == null) {
            synchronized (SPDownloadUtil.class) {
                if (instance == null) {
                    instance = new SPDownloadUtil(Latte.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Stores the byte count reached for the url.
     */
    public void save(String url, long bytes) {
        // apply writes in the background; a later save for the same url overwrites the earlier
        // count.
        sp.edit().putLong(url, bytes).apply();
    }
}
