/*
 * Backs a FragmentPagerAdapter with the caller's list and derives count, item, id and position
 * from whatever that list holds at the time of each call.
 */
package com.evsabex.meetanswer.app.customView.viewpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list the screen hands over. The list is kept by reference: the
 * screens add to it (or clear and refill it) and then call notifyDataSetChanged, and the pager
 * then shows the fragments now in the list.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's own list, not a copy, so changes to it are seen on the next call.
     */
    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Expects a position below getCount(); the pager only asks within that range.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages instead of an exception.
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * Pages are told apart by fragment, not by position, so a fragment put in the place of an
     * earlier one is shown instead of the earlier one being reattached.
     */
    @Override
    public long getItemId(int position) {
        // identityHashCode gives a different id for a different fragment object even at the same
        // position, so FragmentPagerAdapter builds a new fragment tag from it.
        return System.identityHashCode(fragments.get(position));
    }

    /**
     * A fragment no longer in the list loses its page; one still in it keeps its page at its
     * current index.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
