/*
 * Configures a GridView as a fixed seven-column day grid with one-pixel gaps, no visible selection
 * highlight and no scroll bar, and makes it report the height of all its rows so a parent can size
 * itself to a whole month.
 */
package com.rallavel.customView.dateTimeChoose.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;

/**
 * One month page of the calendar: a seven-column grid (one column per weekday) that is as tall as
 * all its rows, so the pager can wrap it.
 */
public class CalendarGridView extends GridView {

    public CalendarGridView(Context context) {
        this(context, null);
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        setVerticalSpacing(1);
        setHorizontalSpacing(1);
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures every row instead of scrolling them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits because a measure spec keeps its mode in the top two bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
