/*
 * On each draw it reads the scan frame from the CameraManager, or computes it from the view size
 * when none is set. It shifts the frame from screen into view coordinates and paints the mask,
 * corners and scan line. It then schedules a redraw of just the frame area 20 ms later, so the
 * line keeps moving while the view is shown. scanLineTop carries the sweep between draws, and
 * drawViewfinder resets it.
 */
package com.evsabex.meetanswer.utils.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evsabex.meetanswer.utils.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: the outside of the scan frame darkened, the frame's corners, and
 * a line sweeping down the frame. A tap anywhere goes to the OnClickViewFinderListener.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    /**
     * Black at alpha 0x60 (about 38%) over the preview outside the frame.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = Color.parseColor("#0A7BF8");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner arm length and thickness in pixels from 16 dp and 3 dp; at density 2.75 they are 44
     * and 8.
     */
    private final int cornerLength;
    private final int cornerWidth;
    private CameraManager cameraManager;
    private OnClickViewFinderListener onClickViewFinderListener;
    /**
     * -1 lies above any frame top, so the next draw restarts the line at frame.top.
     */
    private int scanLineTop = -1;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (16 * density);
        cornerWidth = (int) (3 * density);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setOnClickViewFinderListener(OnClickViewFinderListener onClickViewFinderListener) {
        this.onClickViewFinderListener = onClickViewFinderListener;
    }

    /**
     * Starts the drawing (and the sweep) over.
     */
    public void drawViewfinder() {
        scanLineTop = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports only the finger lift; returning true for every event keeps the gesture coming to
        // this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (onClickViewFinderListener != null) {
                onClickViewFinderListener.onTouch(event.getX(), event.getY());
            }
            // Also fires the normal click, so accessibility services and any OnClickListener see
            // the tap.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Without a CameraManager the frame is sized from this view rather than from the screen.
        Rect frame = cameraManager != null ? cameraManager.getFramingRect()
                : CameraManager.initFocusingRect(new Point(width, height));
        // The frame is in screen pixels; this view may not start at the screen's top.
        int[] location = new int[2];
        getLocationOnScreen(location);
        frame = new Rect(frame);
        // Copies the rect before offsetting, so the one cached in CameraManager is not moved.
        frame.offset(-location[0], -location[1]);

        paint.setColor(MASK_COLOR);
        // Four bands (top, left, right, bottom) cover everything outside the frame without
        // overlapping it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(CORNER_COLOR);
        // Each corner is two bars, one horizontal and one vertical, drawn inside the frame's
        // edges.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // Restarts at the top when the line is above the frame or has reached the bottom corner's
        // thickness. Otherwise it steps 1% of the frame height, at least 1 px: a 675 px frame
        // moves 6 px per frame, about 2.3 s per sweep at best.
        if (scanLineTop < frame.top || scanLineTop >= frame.bottom - cornerWidth) {
            scanLineTop = frame.top;
        } else {
            scanLineTop += Math.max(1, frame.height() / 100);
        }
        // The line is inset by the corner width and is cornerWidth / 2 + 1 px thick, so at least 1
        // px.
        canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth, scanLineTop + cornerWidth / 2 + 1, paint);

        // Redraws only the frame area, where the line moves; the mask and corners outside stay as
        // drawn.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public interface OnClickViewFinderListener {
        /**
         * A tap at (x, y) in this view.
         */
        void onTouch(float x, float y);
    }
}
