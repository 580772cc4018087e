/*
 * Contract for a footer view that loads more data. The layout passes scroll distances and fling
 * velocities to it and then starts or stops the load, and the footer keeps its own has-more-data
 * flag.
 */
package com.rallavel.customView.pullrefresh.support.impl;

import com.rallavel.customView.pullrefresh.layout.PullRefreshLayout;

/**
 * 上拉加载View都需要实现该接口.
 */
public interface Loadable {
	/**
	 * 触发加载事件.
	 */
	public void startLoad();
	public boolean onScroll( float distance);
	public boolean onStartFling(float velocityY);
	public void onScrollChange(int distanceY);
	public void stopLoad(boolean finish);
	public void stopLoad();
	public boolean hasMoreData();
	public void setHasMoreData(boolean hasMoreData);
	public void setPullRefreshLayout(PullRefreshLayout layout);
}
