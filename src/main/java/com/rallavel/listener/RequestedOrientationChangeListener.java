/*
 * Single no-argument callback for switching between portrait and landscape orientation.
 */
package com.rallavel.listener;

/**
 * 横竖屏切换
 */

public interface RequestedOrientationChangeListener {
    void onChangeScreenOrientation();
}
