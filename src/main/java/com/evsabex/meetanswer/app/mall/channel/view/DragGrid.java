/*
 * Draggable channel grid. dispatchTouchEvent records where each touch lands, the long-press
 * listener turns that press into a drag through startDrag, and onTouchEvent then moves the picked
 * channel and the floating image until the finger lifts. A non-null dragBitmap means a drag is
 * under way; dragPosition and the offsets hold the rest of the drag state. DragAdapter makes the
 * list changes and keeps the held cell blank, and dispatchDraw paints the image over the cells.
 */
package com.evsabex.meetanswer.app.mall.channel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evsabex.meetanswer.app.mall.channel.adapter.DragAdapter;

/**
 * Grid of the user's channels. While its DragAdapter is in edit mode, a long press on a movable
 * channel picks it up: an image of the cell follows the finger and, each time it is over another
 * movable channel, the DragAdapter moves the picked channel to that place. Letting go drops it
 * there. Like OtherGridView it is as tall as all its rows.
 */
public class DragGrid extends GridView {

    private final Paint dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Where the current touch went down, in this view's coordinates. */
    private float downX, downY;

    /** Image of the picked cell; null when nothing is dragged. */
    private Bitmap dragBitmap;
    /**
     * Where the picked channel sits now; it follows each exchange.
     */
    private int dragPosition = INVALID_POSITION;
    /** Finger position and the finger's place inside the picked cell. */
    private float dragX, dragY, dragOffsetX, dragOffsetY;

    public DragGrid(Context context) {
        super(context);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Alpha 200 of 255 makes the dragged image slightly see-through.
        dragPaint.setAlpha(200);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST,
        // GridView measures every row, so the grid takes its full content height instead of
        // scrolling inside the outer ScrollView.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The long-press callback gets no touch coordinates, so the down point is kept here
            // for startDrag.
            downX = ev.getX();
            downY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean startDrag(View view, int position) {
        if (!(getAdapter() instanceof DragAdapter)) {
            return false;
        }
        DragAdapter adapter = (DragAdapter) getAdapter();
        // A view with no size cannot be drawn into a bitmap, so such a press starts no drag.
        if (!adapter.isEdit() || !adapter.canMove(position) || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        dragBitmap = bitmap;
        dragPosition = position;
        // The finger's offset inside the cell keeps the image under the same grip: a touch down at
        // (250, 130) in a cell at (200, 100) gives (50, 30).
        dragOffsetX = downX - view.getLeft();
        dragOffsetY = downY - view.getTop();
        dragX = downX;
        dragY = downY;
        adapter.setHoldPosition(position);
        // The ScrollView around the grid must not take the drag for a scroll.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        DragAdapter adapter = (DragAdapter) getAdapter();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragX = ev.getX();
                dragY = ev.getY();
                int position = pointToPosition((int) dragX, (int) dragY);
                // Fixed channels are skipped, so the picked channel never takes one of the first
                // two places or the place of a flag 1 channel.
                if (position != INVALID_POSITION && position != dragPosition && adapter.canMove(position)) {
                    adapter.exchange(dragPosition, position);
                    // The picked channel now sits at position, so the next exchange starts from
                    // there.
                    dragPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag ends on both lift and cancel, so a lost gesture never leaves the image
                // floating.
                stopDrag(adapter);
                // The grid's own touch handling is ended without a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                break;
            default:
                break;
        }
        // Every event of a drag is consumed, so the grid neither scrolls nor clicks while a
        // channel is dragged.
        return true;
    }

    private void stopDrag(DragAdapter adapter) {
        dragBitmap = null;
        dragPosition = INVALID_POSITION;
        adapter.setHoldPosition(INVALID_POSITION);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the children, so the image lies above every cell, at the finger position
            // minus the grip offset.
            canvas.drawBitmap(dragBitmap, dragX - dragOffsetX, dragY - dragOffsetY, dragPaint);
        }
    }
}
