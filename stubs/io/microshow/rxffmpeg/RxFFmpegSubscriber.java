// Plain stand-in for RxFFmpeg (not served by any registry): the subscriber to a command's run,
// told of progress, the end (onFinish), a cancel or an error message.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage() != null ? t.getMessage() : t.toString());
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
