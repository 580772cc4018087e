/*
 * Default refresh header that inflates a layout around a PJRefreshView and passes each state to
 * it. It starts with that view's success and failure delays. For states 4 and 5 it does not close
 * right away: PJRefreshView runs its end action and calls back, and only then does the header
 * close.
 */
package com.rallavel.customView.pullrefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.rallavel.R;
import com.rallavel.customView.pullrefresh.layout.BaseHeaderView;
import com.rallavel.customView.swiperefresh.PJRefreshLisenter;
import com.rallavel.customView.swiperefresh.PJRefreshView;

/**
 * 默认的Header.
 */
public class PJHeaderView extends BaseHeaderView {
	/**
	 * Assigned in initLayout; until then onStateChange returns early.
	 */
	PJRefreshView PJRefreshView;

	public PJHeaderView(Context context) {
		this(context, null);
	}

	public PJHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PJHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	private void initLayout() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.loading_view_refresh_header_normal, this, true);
		PJRefreshView = findViewById(R.id.loading_view_pprefresh);
		// Uses the refresh view's own success and failure delays as the base header's finish
		// delays, so the two stay in step.
		setDelayMsWhenFinish(PJRefreshView.getDelayMsWhenSuccess(), PJRefreshView.getDelayMsWhenFail());
	}
	
	@Override
	public float getSpanHeight() {
		return getHeight();
	}

	@Override
	public int getLayoutType() {
		return 0;
	}

	@Override
	protected void onStateChange(int state) {
		if (PJRefreshView == null) {
            //刷新View尚未初始化时不处理
			return;
		}

		switch (state) {
		case 1:
			PJRefreshView.changeToPullDown();
			break;
		case 2:
			PJRefreshView.changeToReleaseRefresh();
			break;
		case 3:
			PJRefreshView.changeToRefreshing();
			break;
		case 4:
		case 5:
			// 4 成功, 5 失败
			boolean isSuccess = state == 4;
			// close runs only from this callback, so the header stays open until the refresh view
			// reports its end action finished, whatever the result.
			PJRefreshView.onBeforeEndRefreshing(new PJRefreshLisenter.OnBeforeEndActionFinishListener() {
				@Override
				public void onBeforeEndActionFinished(boolean success) {
					PJHeaderView.this.close();
				}
			}, isSuccess);
			break;
		}

	}
}
