// Plain stand-in for RxFFmpeg (not served by any registry; ffmpeg is native code that cannot run
// here): a command cannot run, so runCommandRxJava's Flowable fails at once and the subscriber's
// onError gets the reason.
package io.microshow.rxffmpeg;

import io.reactivex.Flowable;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        String name = command != null && command.length > 0 ? command[0] : "ffmpeg";
        return Flowable.error(new UnsupportedOperationException(
                "Cannot run " + name + ": the native ffmpeg library is not available"));
    }
}
