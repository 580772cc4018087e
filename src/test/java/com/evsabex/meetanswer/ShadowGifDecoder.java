/*
 * Lets GIFs load under Robolectric without the native decoder. openByteArray reads the width and
 * height from the GIF header and stores them under a fresh counter value, which is returned as the
 * handle. getWidth and getHeight then look the size up by that handle. Every GIF reports one
 * frame, and the render calls do no work. The nested class reads a resource's bytes and builds a
 * GifDrawable only when they start with "GIF" and hold at least ten bytes, so openByteArray never
 * indexes past a short array on that path.
 */
package com.evsabex.meetanswer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Test-side stand-in for android-gif-drawable's native decoder, for screens whose code itself
 * takes the GIF a layout gives (e.g. DialogLoadingBar casts its loadingBar's drawable to
 * GifDrawable and starts it). A GIF is read as one still frame of the size its header gives; any
 * other image given to a GifImageView is shown the plain way. Registered for every test in
 * robolectric.properties.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifDecoder {

    /**
     * Maps a handle to {width, height}. Entries are added per opened GIF and never removed here,
     * and a lookup by an unknown handle throws NullPointerException.
     */
    private static final Map<Long, int[]> SIZES = new ConcurrentHashMap<>();
    /**
     * Gives out 1, 2, 3 and so on as handles, unique across threads.
     */
    private static final AtomicLong NEXT = new AtomicLong(1);

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) {
        // GIF header: "GIF87a"/"GIF89a", then width and height, 16 bits little-endian
        int w = (bytes[6] & 0xff) | (bytes[7] & 0xff) << 8;
        // << binds tighter than |, so the high byte is shifted before it is merged; bytes 0x40
        // 0x01 give 64 | 256 = 320.
        int h = (bytes[8] & 0xff) | (bytes[9] & 0xff) << 8;
        long ptr = NEXT.getAndIncrement();
        // A zero side is clamped to 1, so a header reading 0x0 still yields a 1x1 size.
        SIZES.put(ptr, new int[]{Math.max(w, 1), Math.max(h, 1)});
        return ptr;
    }

    @Implementation
    protected static int getWidth(long ptr) {
        return SIZES.get(ptr)[0];
    }

    @Implementation
    protected static int getHeight(long ptr) {
        return SIZES.get(ptr)[1];
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        return 1;
    }

    /** One still frame: nothing more to render. */
    @Implementation
    protected static long renderFrame(long ptr, Bitmap frame) {
        return -1;
    }

    @Implementation
    protected static long restoreRemainder(long ptr) {
        return -1;
    }

    /** A GIF resource given to a GifImageView becomes a GifDrawable, as on a device. */
    @Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
    public static class GifResources {

        @Implementation
        protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
            Resources res = view.getResources();
            try (InputStream in = res.openRawResource(resId)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                byte[] bytes = out.toByteArray();
                // Ten bytes is the least openByteArray needs, since it reads up to bytes[9].
                if (bytes.length < 10 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F') {
                    return false;
                }
                GifDrawable gif = new GifDrawable(bytes);
                if (isSrc) {
                    view.setImageDrawable(gif);
                } else {
                    view.setBackground(gif);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
