/*
 * Single no-argument callback fired when an image finishes loading successfully.
 */
package com.rallavel.listener;

/**
 * 加载图片回调
 */

public interface LoadImgCallback {

    void Success();
}
