package com.evsabex.meetanswer;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable's native decoder can't load on a JVM. GifImageView asks GifViewUtils to
 * decode every resource it is given; this shadow answers "not a GIF", so the ImageView shows the
 * resource the plain way.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
