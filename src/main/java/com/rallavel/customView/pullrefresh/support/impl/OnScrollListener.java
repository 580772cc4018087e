/*
 * Callback for a target view's scroll position change, given both the new and the old x and y.
 */
package com.rallavel.customView.pullrefresh.support.impl;

import android.view.View;

public interface OnScrollListener {
	public void onScrollChanged(View target, int x, int y, int oldX, int oldY);
}
