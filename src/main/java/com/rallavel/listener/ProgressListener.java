/*
 * Progress callback with current and total counts and a completion flag.
 */
package com.rallavel.listener;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
