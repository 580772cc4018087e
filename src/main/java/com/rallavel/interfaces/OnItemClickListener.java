package com.rallavel.interfaces;

/**
 * Same shape as listener.OnItemClickListener; the import decides which of the two types applies.
 */
public interface OnItemClickListener {
    /**
     * item click
     * @param index
     */
    void onItemClick(int index);
}
