/*
 * Plain holder for one calendar cell's layout and two text views, read and written through getters
 * and setters with no other logic.
 */
package com.rallavel.customView.dateTimeChoose.calendar;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Marked deprecated, so the compiler warns wherever this type is used.
 */
@Deprecated
public class CalendarViewModel {

    private LinearLayout mCalendarItemLayout;
    private TextView mCalendarDateText;
    private TextView mWeightText;

    public CalendarViewModel() {
        super();
    }

    public LinearLayout getmCalendarItemLayout() {
        return mCalendarItemLayout;
    }

    public void setmCalendarItemLayout(LinearLayout mCalendarItemLayout) {
        this.mCalendarItemLayout = mCalendarItemLayout;
    }

    public TextView getmCalendarDateText() {
        return mCalendarDateText;
    }

    public void setmCalendarDateText(TextView mCalendarDateText) {
        this.mCalendarDateText = mCalendarDateText;
    }

    public TextView getmWeightText() {
        return mWeightText;
    }

    public void setmWeightText(TextView mWeightText) {
        this.mWeightText = mWeightText;
    }

}
