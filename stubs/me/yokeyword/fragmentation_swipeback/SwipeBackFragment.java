/*
 * Working stand-in for the Fragmentation library's swipe-back part
 * (me.yokeyword.fragmentation_swipeback), written from this app's callers: a SupportFragment whose
 * view, wrapped by attachToSwipeBack, can be dragged away from the left edge, which pops the
 * fragment. While dragging, the fragment below moves along by the parallax offset.
 */
package me.yokeyword.fragmentation_swipeback;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {

    /**
     * How far (as a share of its width) the fragment below starts shifted left.
     */
    private float parallaxOffset = 0.33f;

    public void setParallaxOffset(float offset) {
        this.parallaxOffset = offset;
    }

    /**
     * Wraps the fragment's view in a layout that can be dragged away; return the result from
     * onCreateView.
     */
    protected View attachToSwipeBack(View view) {
        // A wrapped view can always be swiped here. Fragmentation's SwipeBackFragment also offers
        // setSwipeBackEnable to turn swiping off.
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(view.getContext());
        swipeBackLayout.setContentView(view);
        swipeBackLayout.setCallback(new SwipeBackLayout.Callback() {
            @Override
            public void onDragged(float percent) {
                View below = getViewBelow();
                if (below != null) {
                    below.setTranslationX(-below.getWidth() * parallaxOffset * (1 - percent));
                }
            }

            @Override
            public void onSwipedAway() {
                View below = getViewBelow();
                if (below != null) {
                    below.setTranslationX(0);
                }
                pop();
            }
        });
        return swipeBackLayout;
    }

    /**
     * View of the fragment added just before this one in the same manager.
     */
    private View getViewBelow() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        int index = fragments.indexOf(this);
        if (index > 0) {
            return fragments.get(index - 1).getView();
        }
        return null;
    }
}
