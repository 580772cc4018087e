/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), written from this app's callers:
 * an item that tells BaseMultiItemQuickAdapter which of its layouts to use.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /**
     * The view type; BaseMultiItemQuickAdapter maps it to a layout.
     */
    int getItemType();
}
