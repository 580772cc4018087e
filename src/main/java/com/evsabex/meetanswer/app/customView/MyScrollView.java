/*
 * Forwards the ScrollView's scroll callback to one optional listener after the superclass has
 * handled it. Calling the setter again replaces the listener, and passing null stops the reports.
 * Positions are in pixels, as the platform passes them.
 */
package com.evsabex.meetanswer.app.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to the listener set with setmOnScrollViewListenner
 * (the screens fade their title bar in with it).
 */
public class MyScrollView extends ScrollView {

    /**
     * A single listener slot; while it is null, scroll changes are not reported.
     */
    private OnScrollViewListenner mOnScrollViewListenner;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmOnScrollViewListenner(OnScrollViewListenner mOnScrollViewListenner) {
        this.mOnScrollViewListenner = mOnScrollViewListenner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The null check makes the view usable before a listener is set.
        if (mOnScrollViewListenner != null) {
            mOnScrollViewListenner.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollViewListenner {
        /**
         * @param l    new horizontal scroll
         * @param t    new vertical scroll
         * @param oldl previous horizontal scroll
         * @param oldt previous vertical scroll
         */
        void onScrollChanged(MyScrollView mMyScrollView, int l, int t, int oldl, int oldt);
    }
}
