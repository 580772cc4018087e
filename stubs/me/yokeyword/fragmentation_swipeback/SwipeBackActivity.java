/*
 * Working stand-in for the Fragmentation library's swipe-back part
 * (me.yokeyword.fragmentation_swipeback), written from this app's callers: a SupportActivity whose
 * screen can be dragged away from the left edge, which finishes it.
 */
package me.yokeyword.fragmentation_swipeback;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportActivity;

public class SwipeBackActivity extends SupportActivity {

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Swipe-back is always attached here. Fragmentation's SwipeBackActivity also offers
        // setSwipeBackEnable to switch it off and getSwipeBackLayout to reach the layout.
        attachSwipeBack();
    }

    /**
     * Moves the window's content into a SwipeBackLayout. The theme's window background goes on
     * the content, so what is dragged away is the whole screen.
     */
    private void attachSwipeBack() {
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeBackLayout) {
            return;
        }
        View decorChild = decor.getChildAt(0);
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        if (decorChild.getBackground() == null && background != 0) {
            decorChild.setBackgroundResource(background);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        decor.removeView(decorChild);
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setContentView(decorChild);
        swipeBackLayout.setCallback(new SwipeBackLayout.Callback() {
            @Override
            public void onDragged(float percent) {
            }

            @Override
            public void onSwipedAway() {
                if (!isFinishing()) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
        decor.addView(swipeBackLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
