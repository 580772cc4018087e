/*
 * Adds the refresh side to the shared state view. startRefresh enters the working state through
 * startWork and calls the listener only when that succeeds. stopRefresh ends it through
 * finishWork, with a delay chosen by the outcome. closeIn closes the header through the layout it
 * is given. Unlike the footer, a refresh has no more-data gate.
 */
package com.rallavel.customView.pullrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.rallavel.customView.pullrefresh.support.impl.Refreshable;

/**
 * Base of the pull-down header shown by PullRefreshLayout above its content. The layout drives
 * it through onScrollChange while the user pulls; the header answers with its states, passed to
 * onStateChange:
 * 0 idle, 1 pulling (not far enough yet), 2 release to refresh, 3 refreshing, 4 finished with
 * success, 5 finished with failure.
 * Entering 3 calls the OnRefreshListener. After 4 or 5 the header closes, by close() or at the
 * latest after the finish delay. getSpanHeight is also the height the header stays open at while
 * refreshing. The states themselves live in PullStateView, shared with BaseFooterView.
 */
public abstract class BaseHeaderView extends PullStateView implements Refreshable {

    private OnRefreshListener onRefreshListener;
    /**
     * Defaults: 800 ms after success and 500 ms after failure before the header closes itself.
     */
    private long delayMsWhenSuccess = 800;
    private long delayMsWhenFail = 500;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView header);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * How long the success and failure states stay before the header closes by itself.
     */
    public void setDelayMsWhenFinish(long delayMsWhenSuccess, long delayMsWhenFail) {
        this.delayMsWhenSuccess = delayMsWhenSuccess;
        this.delayMsWhenFail = delayMsWhenFail;
    }

    /**
     * Enters the refreshing state and calls the listener; ignored while already refreshing.
     */
    @Override
    public void startRefresh() {
        // The listener call depends on startWork's result, so it fires only for the call that
        // actually entered the working state.
        if (startWork() && onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * Ends a refresh with success (true) or failure (false); the header closes after the
     * matching delay unless close() came earlier.
     */
    @Override
    public void stopRefresh(boolean finish) {
        // Example: stopRefresh(false) with the defaults keeps the failure state for 500 ms.
        finishWork(finish, finish ? delayMsWhenSuccess : delayMsWhenFail);
    }

    @Override
    public void stopRefresh() {
        // Without an argument the refresh counts as successful and uses the success delay.
        stopRefresh(true);
    }

    @Override
    void closeIn(PullRefreshLayout layout) {
        layout.closeHeader();
    }
}
