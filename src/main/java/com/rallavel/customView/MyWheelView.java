/*
 * Draws a column of texts centred on the view and maps one int, scrollPosition, to the text on the
 * centre line. While dragging, touch moves that position directly. On release either an
 * OverScroller fling or settle takes over. computeScroll feeds the scroller's position back
 * through scrollTo each frame until it stops, then calls settle again. scrollTo reports each
 * change of centre item through selecting. settle reports endSelect only when a scroll that began
 * with a touch comes to rest. setData, refreshData and setDefault stop any motion first and jump
 * without reporting.
 */
package com.rallavel.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Vertical wheel picker over a list of texts. The item on the centre line is the selected one;
 * dragging or flinging scrolls the wheel, which then settles on the nearest item and reports it
 * through OnSelectListener.endSelect. While it moves, selecting reports the item passing the
 * centre.
 */
public class MyWheelView extends View {

    /**
     * id is the index of the item in the list, text its text.
     */
    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    /**
     * Rows the measured height holds; onDraw also draws VISIBLE_ITEMS / 2 + 1 = 3 rows on each
     * side of the centre, one more than fits, so a row sliding in at the edge is already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 40;
    /**
     * Duration in ms of the slide that settle starts to snap onto the nearest item.
     */
    private static final int SETTLE_DURATION = 250;

    private final ArrayList<String> data = new ArrayList<>();
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    /**
     * Row height in px; every conversion between scrollPosition and an item index multiplies or
     * divides by it.
     */
    private final int itemHeight;
    /**
     * Distance in px a finger must move from ACTION_DOWN before the wheel follows it, so a tap
     * does not scroll.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnSelectListener onSelectListener;
    private VelocityTracker velocityTracker;
    /**
     * Scroll position in px: item i is on the centre line when scrollPosition == i * itemHeight.
     */
    private int scrollPosition;
    /**
     * Index of the centre item; scrollTo and settle keep it in step with scrollPosition, and it is
     * 0 for an empty list.
     */
    private int selected;
    /**
     * Y of the last touch point the wheel followed; each move scrolls by the distance from it.
     */
    private float lastTouchY;
    private boolean isDragging;
    /**
     * Set on ACTION_DOWN and cleared by settle at rest or by stopScrolling; it gates endSelect, so
     * jumps made by code do not fire it.
     */
    private boolean isScrolling;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        // At density 2.0 each row is 80 px, so the view asks for 400 px plus padding.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP, getResources().getDisplayMetrics());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        selectedPaint.setColor(Color.parseColor("#333333"));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        normalPaint.setColor(Color.parseColor("#AAAAAA"));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Shows the list with its first item selected.
     */
    public void setData(ArrayList<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Stops a running fling or settle, otherwise computeScroll would keep moving the wheel
        // over the new list.
        stopScrolling();
        selected = 0;
        scrollPosition = 0;
        invalidate();
    }

    /**
     * Swaps in a new list, keeping the selected index (moved to the last item when the new list
     * is shorter).
     */
    public void refreshData(ArrayList<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        stopScrolling();
        // Example: selected 7 with a new list of 5 items becomes 4, and scrollPosition 4 *
        // itemHeight puts it on the centre line.
        selected = data.isEmpty() ? 0 : Math.min(selected, data.size() - 1);
        scrollPosition = selected * itemHeight;
        invalidate();
    }

    /**
     * Selects the item at index without reporting it; an index outside the list is ignored.
     */
    public void setDefault(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        stopScrolling();
        selected = index;
        scrollPosition = index * itemHeight;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Text of the selected item; "" for an empty list.
     */
    public String getSelectedText() {
        if (selected < 0 || selected >= data.size()) {
            return "";
        }
        return data.get(selected);
    }

    public int getListSize() {
        return data.size();
    }

    /**
     * True while the wheel is being dragged or is still moving.
     */
    public boolean isScrolling() {
        return isScrolling;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows plus padding; resolveSize lets an exact or smaller parent size win.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre of the area inside the vertical padding; the two divider lines half a row above
        // and below it are drawn even for an empty list.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (data.isEmpty()) {
            return;
        }
        // Nearest item to the centre: scrollPosition 130 with itemHeight 80 gives round(1.625) =
        // 2.
        int centerIndex = Math.round((float) scrollPosition / itemHeight);
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = centerIndex - range; i <= centerIndex + range; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            // Item i sits i rows below item 0, shifted up by scrollPosition; item 2 at
            // scrollPosition 130 and itemHeight 80 is drawn 30 px below centre.
            float itemCenter = centerY + i * itemHeight - scrollPosition;
            Paint paint = i == centerIndex ? selectedPaint : normalPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moves the baseline by half of ascent plus descent so the glyphs are centred on
            // itemCenter instead of resting on it.
            canvas.drawText(data.get(i), centerX, itemCenter - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the parent and keeps scrollTo and settle from
        // running with no items.
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        // One tracker lives from the first event of a gesture until ACTION_UP or ACTION_CANCEL
        // recycles it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or settle where it is.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                lastTouchY = event.getY();
                isDragging = false;
                isScrolling = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical gesture while the wheel
                    // owns it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // The slop is measured from the down point, because lastTouchY does not move until
                // dragging starts.
                if (!isDragging && Math.abs(dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    lastTouchY = event.getY();
                    // Finger moving down (dy > 0) lowers the position, bringing earlier items to
                    // the centre.
                    scrollTo((int) (scrollPosition - dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity in px per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (isDragging && Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated because a downward finger scrolls toward index 0; the
                    // fling stays within 0..maxScroll, and computeScroll settles once it ends.
                    scroller.fling(0, scrollPosition, 0, -velocity, 0, 0, 0, maxScroll());
                    postInvalidateOnAnimation();
                } else {
                    // A tap or slow release snaps to the nearest item at once.
                    settle();
                }
                recycleVelocityTracker();
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                isDragging = false;
                // A cancelled gesture snaps without a fling.
                settle();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Runs each frame after postInvalidateOnAnimation; while the scroller moves, its position
        // drives scrollTo and the next frame is requested.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (isScrolling && !isDragging) {
            // The scroller has stopped: after a fling this starts the snap slide, after a snap
            // slide settle finds the target reached and reports endSelect.
            settle();
        }
    }

    private int maxScroll() {
        // Position of the last item; 0 for an empty or one-item list, so the wheel cannot move.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    /**
     * Moves to the position (clamped to the list) and reports a change of the centre item.
     */
    private void scrollTo(int position) {
        scrollPosition = Math.max(0, Math.min(maxScroll(), position));
        int centerIndex = Math.round((float) scrollPosition / itemHeight);
        // Only a change of centre item is reported, so selecting fires once per item passed, not
        // once per pixel.
        if (centerIndex != selected && centerIndex < data.size()) {
            selected = centerIndex;
            if (onSelectListener != null) {
                onSelectListener.selecting(selected, data.get(selected));
            }
        }
        invalidate();
    }

    /**
     * Slides to the nearest item; once it is there, the selection is reported.
     */
    private void settle() {
        // Nearest item position: scrollPosition 130 with itemHeight 80 snaps to 160.
        int target = Math.round((float) scrollPosition / itemHeight) * itemHeight;
        target = Math.max(0, Math.min(maxScroll(), target));
        if (target != scrollPosition) {
            scroller.startScroll(0, scrollPosition, 0, target - scrollPosition, SETTLE_DURATION);
            postInvalidateOnAnimation();
            return;
        }
        boolean wasScrolling = isScrolling;
        isScrolling = false;
        // The division is exact here because the position was just found equal to a clamped
        // multiple of itemHeight.
        selected = data.isEmpty() ? 0 : Math.min(scrollPosition / itemHeight, data.size() - 1);
        invalidate();
        // wasScrolling limits endSelect to gestures; a settle reached with isScrolling already
        // false reports nothing.
        if (wasScrolling && onSelectListener != null && !data.isEmpty()) {
            onSelectListener.endSelect(selected, data.get(selected));
        }
    }

    private void stopScrolling() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        isScrolling = false;
        isDragging = false;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
