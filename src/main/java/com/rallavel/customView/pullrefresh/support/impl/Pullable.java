package com.rallavel.customView.pullrefresh.support.impl;

/**
 * 下拉刷新View都需要实现该接口.
 */
public interface Pullable {
	/**
	 * 往下拉时检测是否滚动到顶部
	 */
	public boolean isGetTop();

	/**
	 * 往上拉时检测是否滚动到底部
	 */
	public boolean isGetBottom();
}
