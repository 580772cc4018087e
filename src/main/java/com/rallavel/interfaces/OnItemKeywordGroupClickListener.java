package com.rallavel.interfaces;

/**
 * Index-only callback; the implementer maps the index to its own data.
 */
public interface OnItemKeywordGroupClickListener {
    /**
     * item click
     * @param index
     */
    void onItemClick(int index);
}
