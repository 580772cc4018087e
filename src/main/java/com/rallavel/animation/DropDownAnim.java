/*
 * Resizes a view's layout height frame by frame. Each applyTransformation call scales targetHeight
 * by the interpolated time, writes the result into the view's layout params and requests a layout,
 * then passes the same height to the optional listener. The view needs layout params before the
 * animation starts.
 */
package com.rallavel.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.rallavel.listener.DropDownChangeListener;

/**
 * TODO 下拉展开和向上收缩动画: animates the view's layout height between 0 and targetHeight.
 */
public class DropDownAnim extends Animation {
    private View view;
    private int targetHeight;
    private boolean down;
    private DropDownChangeListener dropDownChangeListener;

    /**
     * @param down true grows the height from 0 to targetHeight, false shrinks it to 0
     */
    public DropDownAnim(View targetView, int targetHeight, boolean down) {
        this.view = targetView;
        this.targetHeight = targetHeight;
        this.down = down;
    }

    /**
     * Told the new height on every frame.
     */
    public void setDropDownChangeListener(DropDownChangeListener dropDownChangeListener) {
        this.dropDownChangeListener = dropDownChangeListener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight;
        if (down) {
            // For example, targetHeight 300 at time 0.5 gives 150. The int cast truncates, so only
            // time 1 yields the full 300.
            newHeight = (int) (targetHeight * interpolatedTime);
        } else {
            newHeight = (int) (targetHeight * (1 - interpolatedTime));
        }
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
        // The view is shown on the first frame so a hidden view can expand; shrinking leaves its
        // visibility untouched.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        if (dropDownChangeListener != null) {
            dropDownChangeListener.changeHeight(newHeight);
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
