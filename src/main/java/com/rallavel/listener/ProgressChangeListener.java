package com.rallavel.listener;

/**
 * 进度条变化监听器
 */

public interface ProgressChangeListener {

    /**
     * 获取当前的进度值
     * @param value value
     */
    void getProgress(int value);
}
