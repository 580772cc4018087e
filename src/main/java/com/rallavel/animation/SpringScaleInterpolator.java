/*
 * Maps animation progress through an exponentially shrinking sine wave added to 1, which gives a
 * spring-like overshoot.
 */
package com.rallavel.animation;

import android.view.animation.Interpolator;

/**
 * 弹簧插值器: overshoots and settles like a spring. factor is the length of one swing as a share
 * of the animation; smaller values swing more often.
 */
public class SpringScaleInterpolator implements Interpolator {

    /**
     * Must be nonzero, because it is the sine's period in input units: 0.4 completes a full swing
     * every 0.4 of input.
     */
    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // A decaying sine around 1: starts at 0, ends at 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
