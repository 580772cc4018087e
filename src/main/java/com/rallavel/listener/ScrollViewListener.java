/*
 * Scroll-change callback for a ScrollView, with the new and old x and y offsets.
 */
package com.rallavel.listener;

import android.widget.ScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY);
}
