/*
 * Specializes RxObserver so callers need only a Context. The request key becomes the context's
 * simple class name, the request id is always 0, and the loading dialog is on unless the flag
 * turns it off.
 */
package com.rallavel.network;

import android.content.Context;

import com.rallavel.initConfigurator.Latte;

/**
 * 默认请求将显示dialog
 * @param <T>
 */
public abstract class DefaultRxObserver<T> extends RxObserver<T> {

    public DefaultRxObserver(Context context) {
        super(context, getSimpleName(context), 0, true);
    }

    public DefaultRxObserver(Context context, boolean isShowDialog) {
        super(context, getSimpleName(context), 0, isShowDialog);
    }

    /**
     * 获取上下文 类名
     */
    public static String getSimpleName(Context context) {
        // When context is null, falls back to the application context's class name; if neither is
        // available, the result is an empty key.
        String result = "";
        if (context != null && context.getClass() != null) {
            result += context.getClass().getSimpleName();
        } else if (Latte.getApplicationContext() != null && Latte.getApplicationContext().getClass() != null) {
            result += Latte.getApplicationContext().getClass().getSimpleName();
        }
        return result;
    }
}
