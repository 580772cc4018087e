/*
 * Scrolling strip that shows or hides its two edge shades according to how much of the tab row
 * lies beyond each side. setParam stores the row, the shades and a fallback width. After that,
 * every scroll, every layout and one posted pass call updateShades. Until setParam runs,
 * updateShades returns at once, so the strip scrolls with no shades.
 */
package com.evsabex.meetanswer.app.mall.channel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Horizontal strip of the mall page's channel tabs. The left and right shades show only while
 * there are tabs hidden beyond that edge.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    /** The row of tabs inside this view. */
    private View ll_content;
    private ImageView leftImage;
    private ImageView rightImage;
    /** Width used until this view has been laid out. */
    private int mScreenWitdh = 0;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param activity      the page's activity
     * @param mScreenWitdh  screen width, used while this view has no width yet
     * @param content       the row of tabs
     * @param shadeLeft     left shade
     * @param shadeRight    right shade
     * @param moreColumns   the "more channels" button beside the strip (laid out by the page)
     * @param columnRow     the row holding the strip (laid out by the page)
     */
    public void setParam(Activity activity, int mScreenWitdh, View content, ImageView shadeLeft, ImageView shadeRight, View moreColumns, View columnRow) {
        this.mScreenWitdh = mScreenWitdh;
        this.ll_content = content;
        this.leftImage = shadeLeft;
        this.rightImage = shadeRight;
        // The tabs are added after this call; the shades follow once they are laid out.
        post(new Runnable() {
            @Override
            public void run() {
                updateShades();
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll step re-checks both edges.
        updateShades();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout can change the widths of this view and of the tab row, so the shades are
        // re-checked.
        updateShades();
    }

    private void updateShades() {
        if (ll_content == null || leftImage == null || rightImage == null) {
            return;
        }
        // getWidth is 0 before the first layout, so the screen width passed to setParam is used
        // instead.
        int visibleWidth = getWidth() > 0 ? getWidth() : mScreenWitdh;
        int contentWidth = ll_content.getWidth();
        if (contentWidth <= visibleWidth) {
            // Every tab fits: no shade.
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            return;
        }
        int scrollX = getScrollX();
        // Example: visible width 1080 and row width 1500. At scroll 0 only the right shade shows.
        // At 420, 420 + 1080 reaches 1500, so only the left shade shows. In between, both show.
        leftImage.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        rightImage.setVisibility(scrollX + visibleWidth < contentWidth ? View.VISIBLE : View.GONE);
    }
}
