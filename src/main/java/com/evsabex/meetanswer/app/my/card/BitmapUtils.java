/*
 * Static helpers for the share cards. viewConversionBitmap renders a laid-out view into an ARGB
 * bitmap. saveImageToGallery writes any bitmap, such as one viewConversionBitmap returns, as a
 * JPEG under the public Pictures folder, then broadcasts a media scan so galleries list it.
 */
package com.evsabex.meetanswer.app.my.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns the share cards (views on screen) into bitmaps and saves such a bitmap to the gallery.
 */
public class BitmapUtils {

    /**
     * Name of the folder, under the public Pictures folder, that saved images go to.
     */
    private static final String GALLERY_FOLDER = "MeetAnswer";

    /**
     * Draws the view, as it is laid out now, into a new bitmap of its size.
     *
     * @param view            the view to draw
     * @param whiteBackground true: the bitmap starts white, so transparent parts of the view come
     *                        out white in the shared or saved picture; false: they stay transparent
     * @return null while the view has no size yet (not laid out), the bitmap otherwise
     */
    public static Bitmap viewConversionBitmap(View view, boolean whiteBackground) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // createBitmap cannot make a zero-sized bitmap, so a view that has not been laid out gives
        // null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (whiteBackground) {
            canvas.drawColor(Color.WHITE);
        }
        // The view draws at its own origin, whatever its scroll position.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG file in Pictures/MeetAnswer and asks the media scanner to add
     * it to the gallery.
     *
     * @return the file written
     */
    public static File saveImageToGallery(Context context, Bitmap bitmap) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_FOLDER);
        // If the folder does not exist and mkdirs fails, the folder could not be made, and the
        // caller gets an IOException.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The millisecond timestamp in the name keeps successive saves from overwriting each
        // other.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // JPEG has no alpha channel, which is why viewConversionBitmap's white background
            // matters for saved cards; quality 100 keeps the most detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // The stream closes even when compress or flush throws, and the exception still
            // reaches the caller.
            out.close();
        }
        // Runs only after the file is closed, so the scanner reads the finished image.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
