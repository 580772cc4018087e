/*
 * Callback receiving a raw MotionEvent, with no return value for consuming it.
 */
package com.rallavel.interfaces;

import android.view.MotionEvent;

public interface MyOnTouchEvent {
    void OnTouchEvent(MotionEvent m);
}
