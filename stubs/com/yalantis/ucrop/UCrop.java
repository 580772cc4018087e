// Working replacement for uCrop (not served by any registry). There is no crop screen: start()
// crops at once, with no user adjustment. It reads the source picture, cuts the largest centred
// area of the asked aspect ratio, scales it down to the asked maximum size, writes it to the
// destination Uri in the asked format and quality, and hands the result to the activity's
// onActivityResult with REQUEST_CROP, as a crop screen would: RESULT_OK with the output Uri
// (read it with getOutput), or RESULT_ERROR when the picture cannot be read or written.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class UCrop {
    private static final String TAG = "UCrop";

    /** Request code under which the crop result reaches onActivityResult. */
    public static final int REQUEST_CROP = 6901;
    /** Result code of a crop that failed. */
    public static final int RESULT_ERROR = 6902;

    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private float aspectX;
    private float aspectY;
    private int maxWidth;
    private int maxHeight;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Width to height of the crop; without it the picture keeps its own shape. */
    public UCrop withAspectRatio(float x, float y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    /** The cropped picture is scaled down to fit width x height (never scaled up). */
    public UCrop withMaxResultSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    public UCrop withOptions(Options options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    /** Crops now and posts the result to activity.onActivityResult(REQUEST_CROP, ...). */
    public void start(final Activity activity) {
        final Intent data = new Intent();
        int resultCode;
        try {
            // The crop runs on the calling thread and blocks it until the file is written, whereas
            // uCrop opens its own crop screen, where the user sets the area.
            crop(activity);
            // Only the output Uri goes into the result; uCrop also puts the crop's aspect ratio,
            // size and offsets there.
            data.putExtra(EXTRA_OUTPUT_URI, destination);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Crop failed", e);
            data.putExtra(EXTRA_ERROR, e.toString());
            resultCode = RESULT_ERROR;
        }
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, code, data));
    }

    /** The cropped picture's Uri from a crop result, or null. */
    public static Uri getOutput(Intent intent) {
        return intent == null ? null : (Uri) intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    private void crop(Activity activity) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(activity, source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a picture: " + source);
        }

        // The largest centred area with the asked aspect ratio.
        int cropWidth = bounds.outWidth;
        int cropHeight = bounds.outHeight;
        if (aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / aspectY;
            if (cropWidth > cropHeight * ratio) {
                cropWidth = Math.max(1, Math.round(cropHeight * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(cropWidth / ratio));
            }
        }
        // Final size: the crop scaled down to fit the maximum size.
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight));
        }
        int outWidth = Math.max(1, Math.round(cropWidth * scale));
        int outHeight = Math.max(1, Math.round(cropHeight * scale));

        // Decode no larger than needed.
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (cropWidth / (decode.inSampleSize * 2) >= outWidth && cropHeight / (decode.inSampleSize * 2) >= outHeight) {
            decode.inSampleSize *= 2;
        }
        Bitmap picture;
        try (InputStream in = open(activity, source)) {
            // BitmapFactory does not apply EXIF orientation, so a photo stored rotated is cropped
            // and saved as it is stored; uCrop turns it upright first.
            picture = BitmapFactory.decodeStream(in, null, decode);
        }
        if (picture == null) {
            throw new IOException("Cannot decode " + source);
        }
        float sample = (float) picture.getWidth() / bounds.outWidth;
        int left = Math.round((bounds.outWidth - cropWidth) / 2f * sample);
        int top = Math.round((bounds.outHeight - cropHeight) / 2f * sample);
        Rect from = new Rect(left, top,
                Math.min(picture.getWidth(), left + Math.max(1, Math.round(cropWidth * sample))),
                Math.min(picture.getHeight(), top + Math.max(1, Math.round(cropHeight * sample))));

        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(picture, from, new Rect(0, 0, outWidth, outHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        picture.recycle();

        try (OutputStream out = create(activity, destination)) {
            if (!result.compress(options.format, options.quality, out)) {
                throw new IOException("Cannot write " + destination);
            }
        } finally {
            result.recycle();
        }
    }

    private static InputStream open(Activity activity, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    private static OutputStream create(Activity activity, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            return new FileOutputStream(file);
        }
        OutputStream out = activity.getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("Cannot open " + uri);
        }
        return out;
    }

    /**
     * Calls the activity's onActivityResult as the system does for a finished screen. It is
     * protected on Activity, hence the reflective call (which reaches the activity's override).
     */
    private static void deliver(Activity activity, int resultCode, Intent data) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CROP, resultCode, data);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Cannot deliver the crop result", e);
        }
    }

    /** Settings of the crop. The colours and the bottom controls belong to a crop screen, which this replacement does not show. */
    public static class Options {
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private int quality = 90;
        private int toolbarColor;
        private int statusBarColor;
        private boolean hideBottomControls;

        public void setToolbarColor(int color) {
            this.toolbarColor = color;
        }

        public void setStatusBarColor(int color) {
            this.statusBarColor = color;
        }

        public void setHideBottomControls(boolean hide) {
            this.hideBottomControls = hide;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            if (format != null) {
                this.format = format;
            }
        }

        public void setCompressionQuality(int quality) {
            // The quality is clamped to 0 to 100 here, while uCrop stores the value as it is
            // given.
            this.quality = Math.max(0, Math.min(100, quality));
        }
    }
}
