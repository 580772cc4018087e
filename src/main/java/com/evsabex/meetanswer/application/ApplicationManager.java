/*
 * Tracks the last resumed activity through lifecycle callbacks registered when the singleton is
 * first built. A weak reference holds it so the tracker never keeps a finished activity alive.
 * getCurrentActivity reads that reference and, when it is empty, takes the last entry of the
 * shared list in com.rallavel.common.Const instead.
 */
package com.evsabex.meetanswer.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.rallavel.common.Const;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Knows the app's current (last resumed) activity. It follows the activity lifecycle from its
 * first use on; before any resume it falls back to the last activity in com.rallavel.common.Const
 * .activitieList.
 */
public class ApplicationManager {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ApplicationManager instance;

    /**
     * Weak, so a resumed activity can still be collected; a cleared reference reads as null.
     */
    private WeakReference<Activity> currentActivity;

    private ApplicationManager() {
        // If the application object is not there yet, no callbacks are registered and only the
        // list fallback can answer.
        Application application = MyAppliction.getInstance();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Clears only when the destroyed activity is the tracked one; destroying
                    // another activity leaves the current one in place.
                    if (currentActivity != null && currentActivity.get() == activity) {
                        currentActivity = null;
                    }
                }
            });
        }
    }

    public static ApplicationManager getInstance() {
        // Checks once without the lock for speed and again under it, so only one instance and one
        // set of callbacks are ever created.
        if (instance == null) {
            synchronized (ApplicationManager.class) {
                if (instance == null) {
                    instance = new ApplicationManager();
                }
            }
        }
        return instance;
    }

    /**
     * May be null when no activity is alive.
     */
    public Activity getCurrentActivity() {
        Activity activity = currentActivity != null ? currentActivity.get() : null;
        if (activity == null) {
            // This is the library's com.rallavel.common.Const, not this app's Const class.
            List<Activity> list = Const.activitieList;
            if (!list.isEmpty()) {
                activity = list.get(list.size() - 1);
            }
        }
        return activity;
    }
}
