package com.rallavel.listener;

/**
 * 点击条目监听事件
 */

public interface OnItemClickListener {
    /**
     * 点击条目事件
     * @param position
     */
    void onItemClick(int position);
}
