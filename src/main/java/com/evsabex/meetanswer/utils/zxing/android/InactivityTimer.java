/*
 * Keeps one delayed finisher on a main-looper handler. onActivity and onResume remove it and post
 * it again for the full delay, onPause only removes it, and shutdown removes it and blocks any
 * further posting.
 */
package com.evsabex.meetanswer.utils.zxing.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner's activity after five minutes without a scan, so the camera does not stay
 * on. The count runs only between onResume and onPause, and onActivity starts it again.
 */
public final class InactivityTimer {

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        @Override
        public void run() {
            // Skips finish when the activity is already finishing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    };
    private boolean shutdown;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * Something happened (a code was read): the five minutes start again.
     */
    public synchronized void onActivity() {
        handler.removeCallbacks(finisher);
        // After shutdown, onActivity and onResume only clear the finisher and never re-arm it.
        if (!shutdown) {
            handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
        }
    }

    public synchronized void onPause() {
        handler.removeCallbacks(finisher);
    }

    public synchronized void onResume() {
        onActivity();
    }

    public synchronized void shutdown() {
        shutdown = true;
        handler.removeCallbacks(finisher);
    }
}
