/*
 * Animates a view's layout width between zero and a given width: each frame sets the width from
 * the interpolated time and requests layout. When rightExtend is true the view grows from zero;
 * otherwise it shrinks from the full width. A view that is GONE is made visible on the first
 * frame.
 */
package com.rallavel.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * TODO 侧面向外扩展和内部收缩动画
 */
public class LeftRightTelescopicAnim extends Animation{
    private View view;
    private int targetWidth;
    private boolean rightExtend;
    public LeftRightTelescopicAnim(View targetview, int viewWidth, boolean rightExtend) {
        view = targetview;
        this.targetWidth = viewWidth;
        this.rightExtend = rightExtend;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newWidth;
        if (rightExtend) {
            // Example: with targetWidth 200 at interpolatedTime 0.25 this gives 50, while the
            // shrinking branch gives 150.
            newWidth = (int) (targetWidth * interpolatedTime);
        }else{
            newWidth = (int) (targetWidth * (1 - interpolatedTime));
        }
        view.getLayoutParams().width = newWidth;
        view.requestLayout();

        if (view.getVisibility()== View.GONE){
            view.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
