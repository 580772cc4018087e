/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), written from this app's callers:
 * the view holder the quick adapters create for each item view.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Lacks the library's setText and getView helpers.
     */
    public BaseViewHolder(View view) {
        super(view);
    }
}
