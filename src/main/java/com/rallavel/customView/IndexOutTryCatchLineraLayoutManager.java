/*
 * Wraps the standard vertical linear layout in one guard: onLayoutChildren delegates to
 * LinearLayoutManager, and only when that call throws IndexOutOfBoundsException does it log the
 * message under the tag LayoutManager instead of rethrowing.
 */
package com.rallavel.customView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Vertical LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when the adapter's list changed without a matching notify call; the layout
 * pass is dropped instead of crashing, and the next notify lays out again.
 */
public class IndexOutTryCatchLineraLayoutManager extends LinearLayoutManager {

    public IndexOutTryCatchLineraLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Other exception types are not caught and still propagate to the RecyclerView.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("LayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}
