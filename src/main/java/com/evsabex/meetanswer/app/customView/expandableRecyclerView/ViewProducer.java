package com.evsabex.meetanswer.app.customView.expandableRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * View type constants for empty and header rows. MIN_VALUE >>> 1 is 0x40000000 and MIN_VALUE >>> 2
 * is 0x20000000, so both are positive and each sets a different single bit.
 */
public interface ViewProducer {

    /**
     * Invoke onCreateViewHolder() indicate to create empty state view.
     */

    static final int VIEW_TYPE_EMPTY = Integer.MIN_VALUE >>> 1;


    /**
     * Invoke onCreateViewHolder() indicate to create header view.
     */

    static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE >>> 2;


    /**
     * Called when RecyclerView need a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an empty or header view.
     * This new ViewHolder should be constructed with a view that have MATCH_PARENT
     * layout params and add layout margin in order to takes up the entire visible range of the
     * RecyclerView .
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Called when RecyclerView need bind data to the new  empty or header {@link RecyclerView.ViewHolder}
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     *               empty state.
     */
    void onBindViewHolder(RecyclerView.ViewHolder holder);


    /**
     * Holder with no fields of its own, so binding an empty view has nothing to set on it.
     */
    class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {

        public DefaultEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
