/*
 * Touch callback that takes a MotionEvent and returns a boolean result to the caller.
 */
package com.rallavel.listener;

import android.view.MotionEvent;

public interface MyOnTouchListener {
    public abstract boolean onTouch(MotionEvent ev);
}
