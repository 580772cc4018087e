package com.evsabex.meetanswer.app.customView.cardview;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1.2f;


    @Override
    public void transformPage(View page, float position) {
        // Position 0 is the centered page and ±1 is one page away. Example: 0.5 gives 1 + 0.5 ×
        // 0.2 = 1.1. Below -1 the factor falls under MIN_SCALE; -2 gives 0.8.
        if (position <= 1) {                    // (-Infinity,1]
            // Enlarge the page the closer it is to the center
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);
            if (position > 0) {
                // Nudges side pages toward the center by about two pixels.
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);

        } else {                               // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
