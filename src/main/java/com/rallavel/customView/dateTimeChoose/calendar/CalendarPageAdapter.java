/*
 * Serves month grids from a shared list to a ViewPager: each page is the list element itself,
 * added when needed and removed when the pager drops it. The list is held, not copied, so edits to
 * it show after notifyDataSetChanged.
 */
package com.rallavel.customView.dateTimeChoose.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of month grids, in list order. The list may grow at either end; pages are placed by
 * their current index, so an adapter over a list that changed at the front is rebuilt.
 */
public class CalendarPageAdapter extends PagerAdapter {

    private final ArrayList<CalendarGridView> mViews;

    public CalendarPageAdapter(ArrayList<CalendarGridView> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarGridView view = mViews.get(position);
        // A grid still attached elsewhere is detached first, since a view has only one parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mViews.indexOf(object);
        // Reporting the current index lets the pager move a page after elements were inserted
        // before it; a grid no longer in the list is removed.
        return index < 0 ? POSITION_NONE : index;
    }
}
