/*
 * Shows a scrolling wheel of province or city names and turns finger drags into a selected index.
 * Touch events feed dragBy, which moves the shared offset and steps selected each time half an
 * entry crosses the middle band, calling selecting() once per step. Releasing or cancelling the
 * touch calls settle, which snaps the offset back to zero and reports the entry to endSelect().
 * refreshData and setDefault reset selected and offset without calling the listener. onDraw reads
 * only selected and offset, so every change to them is followed by invalidate().
 */
package com.evsabex.meetanswer.app.my.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evsabex.meetanswer.app.my.data.ProvinceCityData;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of region names (provinces or cities): the entry in the middle band is the selected one.
 * Dragging turns the wheel and reports each entry passing the middle to selecting(); letting go
 * settles on an entry and reports it to endSelect().
 */
public class ProvinceCityWheelView extends View {

    /** Entries visible at once; the middle one is the selected one. */
    private static final int VISIBLE_ITEMS = 5;

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#AAAAAA");
    private static final int COLOR_LINE = Color.parseColor("#E5E5E5");

    private final List<ProvinceCityData.ProvinceCity> dataList = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Height of one entry in px, fixed at construction; all drag and layout arithmetic steps in
     * multiples of it.
     */
    private final float itemHeight;
    private final float textSizeSelected;
    private final float textSizeNormal;

    /**
     * Index into dataList of the entry in the middle band; kept within 0..size-1, and 0 when the
     * list is empty.
     */
    private int selected;
    /** How far the wheel is dragged off the selected entry, in px (positive: towards the top). */
    private float offset;
    /**
     * lastY is the finger position of the previous event, used for incremental drags; downY is
     * where the touch began, used to tell a tap from a drag.
     */
    private float lastY;
    private float downY;

    private OnSelectListener onSelectListener;

    public ProvinceCityWheelView(Context context) {
        this(context, null);
    }

    public ProvinceCityWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProvinceCityWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Converts dp to px, e.g. a density of 2 gives an 80 px entry; the text sizes use
        // scaledDensity so they follow the user's font scale.
        itemHeight = 40 * density;
        textSizeSelected = 17 * scaledDensity;
        textSizeNormal = 15 * scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        // At least 1 px, so the band lines stay visible on low-density screens.
        linePaint.setStrokeWidth(Math.max(1, density));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Shows a new list (null: empty) with its first entry selected. No listener is called.
     */
    public void refreshData(List<ProvinceCityData.ProvinceCity> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * Selects the entry at index (kept inside the list). No listener is called.
     */
    public void setDefault(int index) {
        if (dataList.isEmpty()) {
            selected = 0;
        } else {
            selected = Math.max(0, Math.min(dataList.size() - 1, index));
        }
        offset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly five entries plus padding, e.g. 5 × 40 dp = 200 dp; resolveSize lets an
        // exact or smaller parent limit win.
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The middle band.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (dataList.isEmpty()) {
            return;
        }
        // One more than the two entries on each side of the middle, so an entry sliding in from
        // the edge during a drag is drawn too.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = selected - half; i <= selected + half; i++) {
            if (i < 0 || i >= dataList.size()) {
                continue;
            }
            // Entries sit one itemHeight apart around the centre and shift up by offset; e.g. the
            // entry after the selected one, with offset 10, is drawn at centerY + itemHeight − 10.
            float itemCenterY = centerY + (i - selected) * itemHeight - offset;
            float distance = Math.abs(itemCenterY - centerY);
            if (distance > getHeight() / 2f + itemHeight) {
                continue;
            }
            // Only the entry within half an entry of the centre gets the selected colour and size,
            // so it can differ from selected while dragging.
            boolean isMiddle = distance < itemHeight / 2;
            textPaint.setColor(isMiddle ? COLOR_SELECTED : COLOR_NORMAL);
            textPaint.setTextSize(isMiddle ? textSizeSelected : textSizeNormal);
            // Entries fade out towards the edges.
            float alpha = 1f - Math.min(1f, distance / (getHeight() / 2f + itemHeight / 2));
            textPaint.setAlpha((int) (255 * Math.max(0.2f, alpha)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so subtracting the average of ascent and descent centres the
            // glyphs vertically on itemCenterY.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2;
            String name = dataList.get(i).name;
            // A null name draws an empty string instead of passing null to drawText.
            canvas.drawText(name == null ? "" : name, centerX, baseline, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to select, touches fall through to the default View handling and are not
        // consumed here.
        if (dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downY = lastY;
                // Keeps a scrolling parent from taking over the gesture once the finger moves
                // vertically.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Moving the finger up gives a positive dy, which moves the entries up and
                // advances selected.
                dragBy(lastY - y);
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                // A tap above or below the middle moves to the entry tapped.
                if (Math.abs(offset) < 1 && Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(event.getY() - getHeight() / 2f) > itemHeight / 2) {
                    // Rounds the tap distance to whole entries; e.g. a tap 1.4 entries below the
                    // centre drags by one itemHeight, so dragBy selects the next entry and calls
                    // selecting().
                    dragBy(Math.round((event.getY() - getHeight() / 2f) / itemHeight) * itemHeight);
                }
                // Any leftover offset jumps to zero with no animation, and endSelect() is called
                // even if the selection did not change.
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the wheel by dy px (positive: entries move up), changing the selected entry each time
     * half an entry has passed the middle, and stopping at both ends of the list.
     */
    private void dragBy(float dy) {
        // Accumulates the drag; the loops below turn whole entries of it into index steps so
        // offset ends within half an entry.
        offset += dy;
        // E.g. with itemHeight 40 and offset 25, 25 > 20, so offset becomes −15 and selected rises
        // by one; a fast drag can take several steps and several selecting() calls in one event.
        while (offset > itemHeight / 2 && selected < dataList.size() - 1) {
            offset -= itemHeight;
            selected++;
            notifySelecting();
        }
        while (offset < -itemHeight / 2 && selected > 0) {
            offset += itemHeight;
            selected--;
            notifySelecting();
        }
        // Past the first or last entry the wheel does not go further.
        if (selected == 0 && offset < 0) {
            offset = 0;
        }
        if (selected == dataList.size() - 1 && offset > 0) {
            offset = 0;
        }
        invalidate();
    }

    private void settle() {
        offset = 0;
        invalidate();
        // The size check keeps get() from failing when selected is past the end of the list.
        if (onSelectListener != null && selected < dataList.size()) {
            onSelectListener.endSelect(dataList.get(selected));
        }
    }

    private void notifySelecting() {
        if (onSelectListener != null) {
            // Only dragBy calls this, so refreshData and setDefault never reach selecting().
            onSelectListener.selecting(selected, dataList.get(selected).name);
        }
    }

    public interface OnSelectListener {
        /**
         * An entry has come into the middle while the wheel is turning.
         *
         * @param id   index of the entry
         * @param text its name
         */
        void selecting(int id, String text);

        /**
         * The wheel has stopped on this entry.
         */
        void endSelect(ProvinceCityData.ProvinceCity data);
    }
}
