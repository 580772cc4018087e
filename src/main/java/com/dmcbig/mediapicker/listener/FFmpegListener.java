/*
 * Callback contract for the progress, cancellation, failure or Media result of an FFmpeg job.
 */
package com.dmcbig.mediapicker.listener;

import com.dmcbig.mediapicker.entity.Media;

public interface FFmpegListener {
    void onSuccess(Media media);
    void onProgress(int progress, long progressTime);
    void onCancel();
    void onError(String message);
}
