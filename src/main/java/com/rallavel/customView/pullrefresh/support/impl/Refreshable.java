/*
 * Contract for a header view that refreshes. It receives the layout's scroll and fling input,
 * starts and stops the refresh, and receives the owning layout.
 */
package com.rallavel.customView.pullrefresh.support.impl;

import com.rallavel.customView.pullrefresh.layout.PullRefreshLayout;

/**
 * 下拉刷新View都需要实现该接口.
 */
public interface Refreshable {
	/**
	 * 触发刷新事件.
	 */
	public void startRefresh();
	public boolean onScroll( float distance);
	public boolean onStartFling(float velocityY);
	public void onScrollChange(int distanceY);
	public void stopRefresh(boolean finish);
	public void stopRefresh();
	public void setPullRefreshLayout(PullRefreshLayout layout);
}
