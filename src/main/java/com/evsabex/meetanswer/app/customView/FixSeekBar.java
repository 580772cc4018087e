/*
 * A subclass of the support SeekBar that changes only touch handling; all other behaviour,
 * including progress set from code, is inherited.
 */
package com.evsabex.meetanswer.app.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SeekBar used only to show progress: its value is set in code (setMax / setProgress) and the
 * user cannot drag the thumb.
 */
public class FixSeekBar extends AppCompatSeekBar {

    public FixSeekBar(Context context) {
        super(context);
    }

    public FixSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Touches are ignored, so the bar keeps the value the screen gave it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also leaves the touch unconsumed, so it passes back to the parent.
        return false;
    }
}
