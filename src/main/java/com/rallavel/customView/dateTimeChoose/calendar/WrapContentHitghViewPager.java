/*
 * Sizes the pager to its tallest current page when the parent gives no exact height, then lets
 * ViewPager lay out with that fixed height.
 */
package com.rallavel.customView.dateTimeChoose.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height follows its tallest page when its height is not fixed.
 */
public class WrapContentHitghViewPager extends ViewPager {

    public WrapContentHitghViewPager(Context context) {
        super(context);
    }

    public WrapContentHitghViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured with no height limit, so it reports its full content
                // height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Example: pages 300 and 360 px tall with 8 px padding top and bottom give 376 px;
            // with no pages only the padding remains.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
