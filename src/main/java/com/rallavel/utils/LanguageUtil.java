/*
 * Forces a context's Resources to the JVM default locale, so strings loaded afterwards through
 * that context use the device language. It should run before the screen loads any text.
 */
package com.rallavel.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Keeps the resources of a screen in the language of the device.
 */
public class LanguageUtil {

    /**
     * Sets the context's resource configuration to the default locale. A null context (a
     * fragment not yet attached) is skipped.
     */
    public static void initLanguage(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = Locale.getDefault();
        // Skipping the update when the locale already matches avoids rebuilding the resources for
        // nothing.
        if (locale.equals(configuration.locale)) {
            return;
        }
        configuration.setLocale(locale);
        DisplayMetrics dm = resources.getDisplayMetrics();
        // updateConfiguration applies the locale to this context's Resources object in place,
        // using its current display metrics.
        resources.updateConfiguration(configuration, dm);
    }
}
