/*
 * Supplies a transformer, applied with compose, that moves a request's work to the io scheduler
 * and its results to the Android main thread.
 */
package com.rallavel.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for requests.
 */
public class RxSchedulers {

    /**
     * Subscribes (runs the request) on the io scheduler and delivers results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Disposing also runs its teardown on io, keeping it off the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
