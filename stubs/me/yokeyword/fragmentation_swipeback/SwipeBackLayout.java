/*
 * Working stand-in for the Fragmentation library's swipe-back part
 * (me.yokeyword.fragmentation_swipeback), written from this app's callers: the layout that lets a
 * screen be dragged away from its left edge. Released past a third of the width (or flung right)
 * it slides out and reports onSwipedAway; otherwise it slides back.
 */
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class SwipeBackLayout extends FrameLayout {

    /**
     * Told how far the content is dragged (0 closed .. 1 gone) and when it has left the screen.
     */
    interface Callback {
        void onDragged(float percent);

        void onSwipedAway();
    }

    private static final float SWIPE_AWAY_THRESHOLD = 0.33f;
    private static final int MIN_FLING_VELOCITY = 400; // dp per second

    private final ViewDragHelper dragHelper;
    private View contentView;
    private Callback callback;
    private boolean swipedAway;

    SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
    }

    void setContentView(View view) {
        contentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
            return true;
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (contentView != null && !swipedAway) {
                dragHelper.captureChildView(contentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Only the drag share is reported, and nothing is drawn over either screen while
            // dragging. Fragmentation's SwipeBackLayout paints an edge shadow and a dimming scrim
            // during the drag.
            float percent = getWidth() == 0 ? 0 : (float) left / getWidth();
            if (callback != null) {
                callback.onDragged(percent);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && contentView != null && getWidth() > 0
                    && contentView.getLeft() >= getWidth() && !swipedAway) {
                swipedAway = true;
                if (callback != null) {
                    callback.onSwipedAway();
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean away = xvel > 0 || (xvel == 0 && releasedChild.getLeft() > getWidth() * SWIPE_AWAY_THRESHOLD);
            dragHelper.settleCapturedViewAt(away ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
