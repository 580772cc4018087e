/*
 * Adds the load-more side to the shared state view. startLoad enters the working state through
 * startWork and calls the listener only if more data remains and the state change took place.
 * stopLoad ends it through finishWork with a fixed close delay, and closeIn closes the footer
 * through the layout it is given. hasMoreData gates every new load.
 */
package com.rallavel.customView.pullrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.rallavel.customView.pullrefresh.support.impl.Loadable;

/**
 * Base of the pull-up footer shown by PullRefreshLayout below its content. Its states, passed to
 * onStateChange, mirror the header's (both live in PullStateView):
 * 0 idle, 1 pulling, 2 release to load, 3 loading, 4 loaded, 5 load failed.
 * Entering 3 calls the OnLoadListener; without more data (setHasMoreData(false)) a release loads
 * nothing.
 */
public abstract class BaseFooterView extends PullStateView implements Loadable {

    /**
     * Ms the finished state stays before the footer closes, for success and failure alike.
     */
    private static final long CLOSE_DELAY = 500;

    private boolean hasMoreData = true;
    private OnLoadListener onLoadListener;

    public BaseFooterView(Context context) {
        this(context, null);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnLoadListener {
        void onLoad(BaseFooterView footer);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public boolean hasMoreData() {
        return hasMoreData;
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // Redraws the current state with or without the no-more text.
        onStateChange(getType());
    }

    /**
     * Enters the loading state and calls the listener; nothing happens while loading or without
     * more data.
     */
    @Override
    public void startLoad() {
        // hasMoreData is checked first, so without more data startWork never runs and the state
        // does not change.
        if (hasMoreData && startWork() && onLoadListener != null) {
            onLoadListener.onLoad(this);
        }
    }

    @Override
    public void stopLoad(boolean finish) {
        finishWork(finish, CLOSE_DELAY);
    }

    @Override
    public void stopLoad() {
        // Without an argument the load counts as successful.
        stopLoad(true);
    }

    @Override
    void closeIn(PullRefreshLayout layout) {
        layout.closeFooter();
    }
}
