/*
 * Base activity that turns a quick rightward swipe anywhere on its screen into a back press.
 * onCreate scales the distance and speed limits by the screen density and builds the gesture
 * detector. dispatchTouchEvent then feeds the detector every touch before the normal dispatch, so
 * it sees touches even when a child view takes them.
 */
package com.evsabex.meetanswer.app.mall.channel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Activity that goes back (onBackPressed) when the user flings the screen from left to right.
 */
public class GestureDetectorActivity extends AppCompatActivity {

    private GestureDetector gestureDetector;
    /** Shortest horizontal fling distance, in px, that counts as "back". */
    private float minFlingDistance;
    /** Slowest horizontal fling speed, in px/s, that counts as "back". */
    private float minFlingVelocity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        // 100 dp and 300 dp/s turned into pixels: at density 3, a fling must cover more than 300
        // px at over 900 px/s.
        minFlingDistance = 100 * density;
        minFlingVelocity = 300 * density;
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without both the start and the end event, no distance can be measured, so the
                // fling is ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Rightwards, far and fast enough, and clearly more sideways than up or down.
                if (dx > minFlingDistance && velocityX > minFlingVelocity && Math.abs(dy) < dx / 2) {
                    // Example at density 2: dx 250 > 200, velocityX 800 > 600 and |dy| 100 < 125,
                    // so the back press runs; a dy of 130 would reject it.
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only watches; the touch still goes to the views.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
