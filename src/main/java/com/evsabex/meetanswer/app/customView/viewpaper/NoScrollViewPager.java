/*
 * Turns off the ViewPager's own touch handling by returning false from both touch hooks, which
 * leaves page changes to code.
 */
package com.evsabex.meetanswer.app.customView.viewpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that does not change pages on a swipe: pages change only through setCurrentItem
 * (the screens drive it from their TabLayout), and touches go to the page's own views.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never claiming the gesture lets every touch reach the child views of the current page.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Because the pager reports touches as unhandled, it never drags or flings on its own.
        return false;
    }
}
