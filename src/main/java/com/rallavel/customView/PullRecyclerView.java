/*
 * Supplies a RecyclerView as the pull container's content and passes the adapter and layout
 * manager through to it; the RecyclerView's own edge glow is turned off because the header and
 * footer show the over-pull.
 */
package com.rallavel.customView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView with pull-down refresh and pull-up load more (see PullBaseView).
 */
public class PullRecyclerView extends PullBaseView<RecyclerView> {

    public PullRecyclerView(Context context) {
        super(context);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // mRefreshableView is set in the base constructor, so these work any time after
        // construction.
        mRefreshableView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRefreshableView.setLayoutManager(layoutManager);
    }
}
