package com.rallavel.interfaces;

/**
 * Reports only the scroll direction, never a distance; isDown is the sole signal.
 */
public interface IOnNestedScrollListener {
    /**
     * 监听是否滑动
     * @param isDown
     */
    void onScroll(boolean isDown);
}
