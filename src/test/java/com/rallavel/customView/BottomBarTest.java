/*
 * Checks BottomBar's tab switching on a plain Robolectric activity. Two tabs are added and a
 * listener records every callback as text. Two clicks on the second tab must report unselect,
 * select and then reselect in that order, and setCurrentItem must move the highlight back without
 * any report.
 */
package com.rallavel.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evsabex.meetanswer.AppTestRunner;
import com.evsabex.meetanswer.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class) // one sandbox set-up for every test class: see AppTestRunner
public class BottomBarTest {

    /**
     * Every tab gets the same icons and colors, and only the title differs, since only selection
     * is under test.
     */
    private BottomBarTab tab(Activity a, String title) {
        return new BottomBarTab(a, R.mipmap.tabbar_tab_mall_selected, R.mipmap.tabbar_tab_mall_normal,
                R.color.color_primary_blue, R.color.color_primary_gray, title);
    }

    @Test
    public void switchingTabsTellsTheListenerAndMovesTheHighlight() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BottomBar bar = new BottomBar(a);
        BottomBarTab first = tab(a, "one"), second = tab(a, "two");
        bar.addItem(first).addItem(second);
        // The start tab is set before the listener is attached, so this initial selection is not
        // recorded.
        bar.setCurrentItem(0);
        final List<String> heard = new ArrayList<>();
        bar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            public void onTabSelected(int position, int prePosition) { heard.add("selected " + position + " from " + prePosition); }
            public void onTabUnselected(int position) { heard.add("unselected " + position); }
            public void onTabReselected(int position) { heard.add("reselected " + position); }
        });

        // The first click switches from tab 0 and gives two callbacks. The second click lands on
        // the already selected tab and gives only a reselect.
        second.performClick();
        second.performClick();
        assertEquals("[unselected 0, selected 1 from 0, reselected 1]", heard.toString());
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());

        // setCurrentItem moves the highlight back without a report, as MainActivity's login redirect needs
        bar.setCurrentItem(0);
        assertTrue(first.isSelected());
        assertEquals(3, heard.size());
    }
}
