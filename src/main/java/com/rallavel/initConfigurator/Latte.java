/*
 * Keeps app-wide settings in one static map keyed by ConfigKeys constants. init stores the
 * application context and sets CONFIG_READY to false, each Configurator setter writes its key at
 * once, and configure sets CONFIG_READY to true. The getters read the map directly without
 * checking CONFIG_READY, so before init, or for a key never set, they return null.
 */
package com.rallavel.initConfigurator;

import android.content.Context;

import java.util.HashMap;

/**
 * The framework's settings, set once from the Application:
 * Latte.init(context).withApiHost(..)...configure(), then read anywhere with getConfiguration.
 */
public final class Latte {

    /**
     * One map for the whole process; getConfigurations hands out this same map, so changes made
     * through it are seen by every getter.
     */
    private static final HashMap<Object, Object> LATTE_CONFIGS = new HashMap<>();

    private Latte() {
    }

    /**
     * Stores the application context and starts a configuration that configure() completes.
     */
    public static Configurator init(Context context) {
        // The application context is kept rather than the one passed, so the static map does not
        // hold on to an activity.
        LATTE_CONFIGS.put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        LATTE_CONFIGS.put(ConfigKeys.CONFIG_READY, false);
        return new Configurator();
    }

    public static HashMap<Object, Object> getConfigurations() {
        return LATTE_CONFIGS;
    }

    /**
     * The value stored under key, typed by the caller's target; null when none is set.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getConfiguration(Object key) {
        // The unchecked cast is resolved where the result is assigned, so a wrong target type
        // fails there with ClassCastException.
        return (T) LATTE_CONFIGS.get(key);
    }

    public static Context getApplicationContext() {
        return (Context) LATTE_CONFIGS.get(ConfigKeys.APPLICATION_CONTEXT);
    }

    /**
     * Base URL of the main API (withApiHost).
     */
    public static String getApiHost() {
        return (String) LATTE_CONFIGS.get(ConfigKeys.API_HOST);
    }

    /**
     * Chained setters; configure() marks the settings ready.
     */
    public static final class Configurator {

        /**
         * Only init creates a Configurator.
         */
        private Configurator() {
        }

        public Configurator withApiHost(String host) {
            LATTE_CONFIGS.put(ConfigKeys.API_HOST, host);
            return this;
        }

        public Configurator withLoginApiHost(String host) {
            LATTE_CONFIGS.put(ConfigKeys.LOGING_API_HOST, host);
            return this;
        }

        public Configurator withCustomApiHost(String host) {
            LATTE_CONFIGS.put(ConfigKeys.CUSTOM_API_HOST, host);
            return this;
        }

        public Configurator withIsDebug(boolean isDebug) {
            LATTE_CONFIGS.put(ConfigKeys.IS_DEBUG, isDebug);
            return this;
        }

        public Configurator withAppName(String appName) {
            LATTE_CONFIGS.put(ConfigKeys.APP_NAME, appName);
            return this;
        }

        /**
         * Whether screens use the immersive status bar.
         */
        public Configurator withStartBar(boolean statusBar) {
            LATTE_CONFIGS.put(ConfigKeys.STATUSBAR, statusBar);
            return this;
        }

        public void configure() {
            // Only the flag changes here; the values are already readable as each setter runs.
            LATTE_CONFIGS.put(ConfigKeys.CONFIG_READY, true);
        }
    }
}
