/*
 * Scroll-change callback for a plain ScrollView, with the new and old offsets.
 */
package com.rallavel.interfaces;

import android.widget.ScrollView;

/*
 * Description:listener
 */

public interface ScrollViewListener {
    void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY);
}
