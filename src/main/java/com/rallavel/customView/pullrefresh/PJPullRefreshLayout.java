/*
 * Pull-to-refresh layout that adds a PJHeaderView for pull-down refresh and a PJFooterView for
 * pull-up load-more, and forwards their callbacks to one PPPullRefreshListener. The constructors
 * build both views and register this layout as their listener. onMeasure derives the pull limit
 * from the two views' heights. setMode turns the header and footer sides on or off together, and
 * the state queries read the views' types.
 */
package com.rallavel.customView.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.rallavel.customView.pullrefresh.layout.BaseFooterView;
import com.rallavel.customView.pullrefresh.layout.BaseHeaderView;
import com.rallavel.customView.pullrefresh.layout.PullRefreshLayout;
import com.rallavel.customView.pullrefresh.view.PJFooterView;
import com.rallavel.customView.pullrefresh.view.PJHeaderView;

/**
 * 构建加载更多自定义下拉刷新控件.
 */
public class PJPullRefreshLayout extends PullRefreshLayout implements
		BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {

	/**
	 * Created in initHeaderFooterView during construction; the null checks below guard the time
	 * before that.
	 */
	private PJHeaderView mHeaderView;
	private PJFooterView mFooterView;
	/**
	 * Starts as BOTH, but the constructors never call setMode, so the superclass flags keep their
	 * own defaults until setMode is called.
	 */
	private Mode mMode = Mode.BOTH ;
	private PPPullRefreshListener mPullRefreshListener;

	public PJPullRefreshLayout(Context context) {
		this(context, null);
	}

	public PJPullRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PJPullRefreshLayout(Context context, AttributeSet attrs,
                               int defStyle) {
		super(context, attrs, defStyle);
		initHeaderFooterView();
	}

	public void initHeaderFooterView() {
		mHeaderView = new PJHeaderView(getContext());
		mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mHeaderView.setOnRefreshListener(this);

		mFooterView = new PJFooterView(getContext());
		mFooterView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterView.setOnLoadListener(this);

		// Header is added before footer, so the header is child 0 and the footer is child 1.
		addView(mHeaderView);
		addView(mFooterView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The limit is 1.3 times the taller of the two views, rounded; for example a 100 px header
		// and an 80 px footer give 130.
		int height = Math.round(Math.max(mHeaderView.getMeasuredHeight(),
                mFooterView.getMeasuredHeight()) * 1.3f);
		setMaxDistance(height);
	}

	public PJHeaderView getHeaderView() {
		return mHeaderView;
	}

	public PJFooterView getFooterView() {
		return mFooterView;
	}

	public void setRefreshListener(PPPullRefreshListener l) {
		mPullRefreshListener = l;
	}

	public void setHasMoreData(boolean hasMoreData) {
		if (mFooterView != null) {
			mFooterView.setHasMoreData(hasMoreData);
		}
	}

	public boolean hasMoreData() {
		// False when the footer side is turned off, even if the footer itself still reports more
		// data.
		return mFooterView != null && hasFooter
				&& mFooterView.hasMoreData();
	}

	public boolean isLoadingMore() {
		return mFooterView != null && hasFooter
				&& mFooterView.getType() == 3;
	}

	public boolean isRefreshing() {
		return mHeaderView != null && hasHeader
				&& mHeaderView.getType() == 3;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setMode(Mode mode) {
		mMode = mode;
		// Each case sets all six flags, so switching modes leaves nothing over from the previous
		// mode.
		switch (mMode) {
			case BOTH:
				setHasHeader(true);
				setHasFooter(true);
				setCanPullDown(true);
				setCanPullUp(true);
				togglePullDown(true);
				togglePullUp(true);
				break;
			case PULL_FROM_START:
				setHasHeader(true);
				setHasFooter(false);
				setCanPullDown(true);
				setCanPullUp(false);
				togglePullDown(true);
				togglePullUp(false);
				break;
			case PULL_FROM_END:
				setHasHeader(false);
				setHasFooter(true);
				setCanPullDown(false);
				setCanPullUp(true);
				togglePullDown(false);
				togglePullUp(true);
				break;
			case DISABLED:
				setHasHeader(false);
				setHasFooter(false);
				setCanPullDown(false);
				setCanPullUp(false);
				togglePullDown(false);
				togglePullUp(false);
				break;
		}
	}

	@Override
	public void startRefresh() {
		// The superclass start runs 100 ms later on the view's message queue, so this method
		// returns before refreshing begins.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				PJPullRefreshLayout.super.startRefresh();
			}
		}, 100);

	}

	@Override
	public void onRefresh(BaseHeaderView header) {
		// The header argument is ignored; any refresh reaching this layout goes to the single
		// listener.
		if (mPullRefreshListener != null && mHeaderView != null) {
			mPullRefreshListener.onRefresh();;
		}
	}

	@Override
	public void onLoad(BaseFooterView footer) {
		if (mPullRefreshListener != null && mFooterView != null) {
			mPullRefreshListener.onLoadMore();;
		}
	}

	/**
	 * The listener's two callbacks match the two sides: onRefresh is for the header and onLoadMore
	 * is for the footer.
	 */
	public  enum Mode {
		/** 禁止拉动刷新*/
		DISABLED,
		/** 只允许从头部下拉刷新*/
		PULL_FROM_START,
		/**只能从尾部上拉刷新*/
		PULL_FROM_END,
		/** 允许上拉和下拉刷新*/
		BOTH
	}

	public  interface  PPPullRefreshListener{
		public void onRefresh();
		public void onLoadMore();
	}
}
