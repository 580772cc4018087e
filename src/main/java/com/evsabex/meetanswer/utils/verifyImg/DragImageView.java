/*
 * Builds the captcha in code from three stacked children: an ImageLayer that draws the pictures, a
 * tip line, and a SeekBar. Moving the slider only moves the drawn piece. Releasing it hands the
 * position to DragListenner.onDrag, and the owner answers with ok() or fail(). All delayed work
 * goes through one main-looper Handler, and ok(), fail() and detaching clear it, so a pending
 * reset never runs after success or on a view that has left the window.
 */
package com.evsabex.meetanswer.utils.verifyImg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Slider captcha with a picture: the cover image has a gap, the cut piece sits at its row (y, in
 * image pixels) and moves right with the slider. The slider's range is the image width, so the
 * position reported on release is the piece's left edge in image pixels. ok() shows the whole
 * picture; fail() shows the failure, then puts the piece back and calls DragListenner.onFail.
 */
public class DragImageView extends LinearLayout {

    /**
     * How long, in milliseconds, the red tint and failure text stay before the piece returns to
     * the start.
     */
    private static final int FAIL_SHOW_MILLIS = 800;

    private final ImageLayer imageLayer;
    private final SeekBar seekBar;
    private final TextView tipView;
    /**
     * Uses the main looper, so the delayed reset touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DragListenner dragListenner;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageLayer = new ImageLayer(context);
        // The height comes from ImageLayer.onMeasure, which derives it from the cover's aspect
        // ratio.
        addView(imageLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText("拖动下方滑块完成拼图");
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Every progress change, from the user or from setProgress, redraws the piece; no
                // check happens until release.
                imageLayer.setBlockX(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (dragListenner != null) {
                    // Only the release reports a position, so the owner checks once per drag.
                    dragListenner.onDrag(bar.getProgress());
                }
            }
        });
    }

    /**
     * The slider's range, the cover image's width in pixels.
     */
    public void setSeekBarMax(int max) {
        // Progress then runs from 0 to max: for a cover 300 px wide with max 300, progress 120
        // puts the piece's left edge 120 cover pixels in.
        seekBar.setMax(max);
    }

    /**
     * @param cover    the picture with the gap
     * @param block    the piece that fills the gap
     * @param original the picture shown once the piece fits
     * @param blockY   the piece's top in cover pixels
     */
    public void setUp(Bitmap cover, Bitmap block, Bitmap original, int blockY) {
        imageLayer.cover = cover;
        imageLayer.block = block;
        imageLayer.original = original;
        imageLayer.blockY = blockY;
        // reset clears any earlier round's state, and requestLayout lets the new cover's ratio set
        // a new height.
        reset();
        imageLayer.requestLayout();
    }

    public void setDragListenner(DragListenner dragListenner) {
        this.dragListenner = dragListenner;
    }

    /**
     * The piece fits: the whole picture shows and the slider locks.
     */
    public void ok() {
        // Cancels a pending failure reset so it cannot undo the success.
        handler.removeCallbacksAndMessages(null);
        imageLayer.showOriginal = true;
        imageLayer.failed = false;
        imageLayer.invalidate();
        // A disabled slider takes no more drags until reset.
        seekBar.setEnabled(false);
        tipView.setTextColor(Color.parseColor("#19A15F"));
        tipView.setText("验证通过");
    }

    /**
     * The piece does not fit: the failure shows, then the piece goes back and onFail is called.
     */
    public void fail() {
        imageLayer.failed = true;
        imageLayer.invalidate();
        seekBar.setEnabled(false);
        tipView.setTextColor(Color.parseColor("#F0464B"));
        tipView.setText("验证失败，请重试");
        // Keeps only one delayed reset at a time; a second fail() restarts the wait.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // reset sets progress to 0, which reaches onProgressChanged but not
                // onStopTrackingTouch, so no onDrag is sent.
                reset();
                if (dragListenner != null) {
                    dragListenner.onFail();
                }
            }
        }, FAIL_SHOW_MILLIS);
    }

    /**
     * Back to the start: piece at the left, slider at 0 and enabled.
     */
    public void reset() {
        imageLayer.showOriginal = false;
        imageLayer.failed = false;
        // setProgress(0) moves the piece through onProgressChanged only when progress was not
        // already 0; the explicit setBlockX below covers the case where it was.
        seekBar.setProgress(0);
        seekBar.setEnabled(true);
        imageLayer.setBlockX(0);
        tipView.setTextColor(Color.GRAY);
        tipView.setText("拖动下方滑块完成拼图");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending reset so onFail is not called for a view that has left the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface DragListenner {
        /**
         * @param position the piece's left edge in cover pixels when the slider was let go
         */
        void onDrag(int position);

        void onFail();
    }

    /**
     * Draws the cover scaled to the view's width, the piece over it, or the original once it fits.
     */
    private static class ImageLayer extends View {
        Bitmap cover;
        Bitmap block;
        Bitmap original;
        /**
         * blockY and blockX are in cover pixels; onDraw multiplies them by the scale to get view
         * pixels.
         */
        int blockY;
        int blockX;
        /**
         * When true and original is set, onDraw draws only the original and skips the piece and
         * tint.
         */
        boolean showOriginal;
        boolean failed;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Paint failPaint = new Paint();

        ImageLayer(Context context) {
            super(context);
            // Alpha 80 of 255 leaves the picture visible under a red tint.
            failPaint.setColor(Color.argb(80, 240, 70, 75));
        }

        void setBlockX(int x) {
            blockX = x;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (cover != null && cover.getWidth() > 0) {
                // The height is proportional to the width: a 300x150 cover in a 600 px wide view
                // measures 300 tall. It is 0 until a cover is set, whatever height the parent
                // offers.
                height = width * cover.getHeight() / cover.getWidth();
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (cover == null || cover.getWidth() == 0) {
                return;
            }
            // One factor serves both axes; it matches the height only because onMeasure kept the
            // cover's ratio.
            float scale = (float) getWidth() / cover.getWidth();
            RectF all = new RectF(0, 0, getWidth(), getHeight());
            if (showOriginal && original != null) {
                // A null source rect stretches the whole original over the view.
                canvas.drawBitmap(original, null, all, paint);
                return;
            }
            canvas.drawBitmap(cover, null, all, paint);
            if (block != null) {
                // With scale 2, blockX 120 and blockY 40, the piece is drawn at (240, 80) at twice
                // its size.
                float left = blockX * scale;
                float top = blockY * scale;
                RectF dst = new RectF(left, top, left + block.getWidth() * scale, top + block.getHeight() * scale);
                canvas.drawBitmap(block, new Rect(0, 0, block.getWidth(), block.getHeight()), dst, paint);
            }
            if (failed) {
                // The tint is drawn last, so it also covers the piece.
                canvas.drawRect(all, failPaint);
            }
        }
    }
}
