/*
 * Receives RxFFmpeg job events and passes each one on to a single FFmpegListener. The finish event
 * becomes a Media that describes the produced video. The transcode path, cover path and listener
 * have to be set through the setters before the subscriber is attached to a job. onFinish reads
 * both paths, and every callback uses the listener.
 */
package com.dmcbig.mediapicker.listener;

import android.util.Log;

import com.dmcbig.mediapicker.entity.Media;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class CustomFFmpegSubscriber extends RxFFmpegSubscriber {
    private String transcodePath;
    private String videoCoverPath;
    private FFmpegListener listener;
    public void setTranscodePath(String transcodePath){
        this.transcodePath = transcodePath;
    }
    public void setVideoCoverPath(String videoCoverPath){
        this.videoCoverPath = videoCoverPath;
    }
    public void setListener(FFmpegListener listener){
       this.listener = listener;
    }
    public CustomFFmpegSubscriber() {
    }

    @Override
    public void onFinish() {
        // The Media's display name is the text after the last slash of the transcode path. The
        // result is always labelled ".mp4" and carries the cover path set earlier.
        final Media media = new Media(this.transcodePath, getNormalFileName(transcodePath));
        media.extension = ".mp4";
        media.videoCoverPath = this.videoCoverPath;
        listener.onSuccess(media);
        Log.e("RxFFmpegSubscriber", "-------------------------已經處理完成");
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        // progressTime is divided by 1000 twice for the log, so 2500000 is logged as 2.5 seconds.
        Log.e("RxFFmpegSubscriber", "已处理progressTime=" + ((double)progressTime/1000/1000) + "秒");
        listener.onProgress(progress,progressTime);
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }

    @Override
    public void onError(String message) {
        Log.e("RxFFmpegSubscriber", "出錯: " + message);
        listener.onError(message);
    }


    /**
     * Returns the text after the last slash, so "/cache/compress/a.mp4" gives "a.mp4". Null, empty
     * or slash-free input gives "".
     */
    public static String getNormalFileName(String mOriginalUrl) {
        String normalFileName = "";
        if (null != mOriginalUrl && !mOriginalUrl.equals("")) {
            if (mOriginalUrl.contains("/")) {
                int l = mOriginalUrl.lastIndexOf("/");
                normalFileName = mOriginalUrl.substring(l + 1);
            }
        }
        return normalFileName;
    }
}
