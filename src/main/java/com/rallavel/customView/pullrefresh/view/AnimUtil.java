/*
 * Turns the footer's arrow view between angles with a short property animation.
 */
package com.rallavel.customView.pullrefresh.view;

import android.view.View;

/**
 * Animations of the refresh footer.
 */
class AnimUtil {

    private static final long ROTATION_DURATION = 200;

    /**
     * Turns the view to the given angle in degrees (0 points the arrow one way, 180 the other).
     */
    static void startRotation(View view, float toDegrees) {
        // Stops a turn in progress so the new one starts from the angle already reached.
        view.animate().cancel();
        view.animate().rotation(toDegrees).setDuration(ROTATION_DURATION).start();
    }
}
