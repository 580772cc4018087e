/*
 * Scroll-change callback for a NestedScrollView, giving the new and old x and y offsets.
 */
package com.rallavel.interfaces;

import android.support.v4.widget.NestedScrollView;

/*
 * Description:listener
 */

public interface NestedScrollViewListener {
    void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldX, int oldY);
}
