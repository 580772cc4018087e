/*
 * A Glide transformation that centre-crops the source to the target size and draws it with rounded
 * corners. transform paints the source through a BitmapShader whose matrix does the crop, fills a
 * rounded rectangle, then fills squares over the excepted corners. getId folds the radius and
 * corner flags into the cache key, so images with different settings are kept apart.
 */
package com.rallavel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that centre-crops the bitmap to the target size and rounds its corners.
 * setExceptCorner keeps chosen corners square.
 */
public class CornerTransform extends BitmapTransformation {

    private final float radius;
    /**
     * Read when transform runs and in getId; changing them after loading affects only later loads.
     */
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    /**
     * @param radius corner radius in px
     */
    public CornerTransform(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    /**
     * true keeps that corner square; all false rounds all four.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A target size of 0 or less falls back to the source size.
        int width = outWidth > 0 ? outWidth : toTransform.getWidth();
        int height = outHeight > 0 ? outHeight : toTransform.getHeight();

        // A bitmap from Glide's pool is reused when one fits; otherwise a new one is allocated.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // Centre crop: scale so the bitmap covers the target, then centre it.
        float scale = Math.max((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        // Example: source 200x100 into 100x100 gives scale max(0.5, 1) = 1, dx = (100 - 200) / 2 =
        // -50, dy = 0, so the middle 100 columns show.
        float dx = (width - toTransform.getWidth() * scale) / 2f;
        float dy = (height - toTransform.getHeight() * scale) / 2f;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);

        // CLAMP repeats edge pixels should the scaled image leave any gap.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        Canvas canvas = new Canvas(result);
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Square corners are painted over with plain rectangles.
        if (exceptLeftTop) {
            // The square uses the same shader paint, so it fills the corner with the image instead
            // of leaving the rounded cut-out.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Two instances with the same radius and flags produce the same id and share cached
        // results.
        return "CornerTransform" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}
