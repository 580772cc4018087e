/*
 * Two bitmap helpers. One decodes a file at a reduced size in two passes, bounds first and pixels
 * second. The other stretches a bitmap to exact dimensions through a scaling matrix.
 */
package com.evsabex.meetanswer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Bitmap loading and scaling for CameraUtil.
 */
public class PicUtil {

    /**
     * The picture at path, loaded with the largest power-of-two subsample that still leaves it at
     * least width by height, keeping its proportions; null when it cannot be read.
     */
    public static Bitmap getBitmapProportion(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated; a missing or unreadable file leaves them at -1.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles while the next halving still covers the target. For a 4000x3000 image and
        // 900x700, it stops at 4, because 4000/8 = 500 is below 900; the result is 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * bitmap scaled to width by height; null for null.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        // x and y get separate factors, so the proportions change when the target ratio differs:
        // 200x100 scaled to 100x100 halves only the width.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // filter true smooths the scaled pixels; the source bitmap is left as it is and not
        // recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
