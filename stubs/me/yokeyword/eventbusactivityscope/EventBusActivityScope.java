// Working replacement for eventbus-activity-scope (not served by any registry): one greenrobot
// EventBus per activity, so events posted for an activity reach only the subscribers registered
// on that activity's bus. The bus is dropped when its activity is destroyed.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.WeakHashMap;

public final class EventBusActivityScope {
    private static final Map<Activity, EventBus> BUSES = new WeakHashMap<>();
    private static boolean watching;

    private EventBusActivityScope() {
    }

    public static EventBus getDefault(Activity activity) {
        if (activity == null) {
            return EventBus.getDefault();
        }
        synchronized (BUSES) {
            watchDestroys(activity.getApplication());
            EventBus bus = BUSES.get(activity);
            if (bus == null) {
                bus = new EventBus();
                BUSES.put(activity, bus);
            }
            return bus;
        }
    }

    private static void watchDestroys(Application application) {
        if (watching || application == null) {
            return;
        }
        watching = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (BUSES) {
                    BUSES.remove(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        });
    }
}
