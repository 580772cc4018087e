/*
 * Horizontal LinearLayout that keeps its tabs in a list and tracks one current position. addItem
 * numbers each tab by its list index and attaches a click handler that compares that number with
 * mCurrentPosition. selectTab sets every tab's selected state and the position. The listener hears
 * of a change only from taps.
 */
package com.rallavel.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation: BottomBarTab views side by side with equal widths. The first tab starts
 * selected. A tap on another tab selects it and reports onTabUnselected(old) and
 * onTabSelected(new, old); a tap on the selected tab reports onTabReselected.
 */
public class BottomBar extends LinearLayout {

    /**
     * A tab's index in this list equals the number given to it in addItem.
     */
    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    /**
     * Position 0 counts as current from the start, so a first tap on tab 0 reports reselection.
     */
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Appends the tab; tabs take positions 0, 1, 2... in the order they are added.
     */
    public BottomBar addItem(final BottomBarTab tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = tab.getTabPosition();
                if (mCurrentPosition == position) {
                    if (mListener != null) {
                        mListener.onTabReselected(position);
                    }
                } else {
                    int prePosition = mCurrentPosition;
                    // Selection moves before the callbacks, so listeners already see the new
                    // state. For example, tapping tab 2 while at 0 calls onTabUnselected(0), then
                    // onTabSelected(2, 0).
                    selectTab(position);
                    if (mListener != null) {
                        mListener.onTabUnselected(prePosition);
                        mListener.onTabSelected(position, prePosition);
                    }
                }
            }
        });
        tab.setTabPosition(mTabs.size());
        // Zero width with weight 1 splits the bar's width evenly among the tabs.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        tab.setLayoutParams(params);
        addView(tab);
        mTabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    /**
     * Moves the highlight to the tab at position without reporting it to the listener.
     */
    public void setCurrentItem(int position) {
        // Out-of-range positions are ignored, leaving the current tab unchanged.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        selectTab(position);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelected(i == position);
        }
        mCurrentPosition = position;
    }

    public interface OnTabSelectedListener {
        /**
         * @param position    the tab now selected
         * @param prePosition the tab selected before
         */
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
