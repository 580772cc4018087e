package com.rallavel.customView.pullrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.rallavel.customView.pullrefresh.support.impl.Loadable;

/**
 * Base of the pull-up footer shown by PullRefreshLayout below its content. Its states, passed to
 * onStateChange, mirror the header's:
 * 0 idle, 1 pulling, 2 release to load, 3 loading, 4 loaded, 5 load failed.
 * Entering 3 calls the OnLoadListener; without more data (setHasMoreData(false)) a release loads
 * nothing.
 */
public abstract class BaseFooterView extends RelativeLayout implements Loadable {

    private static final int NONE = 0;
    private static final int PULLING = 1;
    private static final int LOOSENT_O_LOAD = 2;
    private static final int LOADING = 3;
    private static final int LOAD_SUCCESS = 4;
    private static final int LOAD_FAIL = 5;

    private static final long CLOSE_DELAY = 500;

    private int type = NONE;
    private boolean hasMoreData = true;
    private PullRefreshLayout pullRefreshLayout;
    private OnLoadListener onLoadListener;

    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public BaseFooterView(Context context) {
        this(context, null);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pull distance in px needed before a release starts loading.
     */
    public abstract float getSpanHeight();

    /**
     * How the footer moves against the content: one of the LayoutType constants.
     */
    public abstract int getLayoutType();

    protected abstract void onStateChange(int state);

    public interface OnLoadListener {
        void onLoad(BaseFooterView footer);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public int getType() {
        return type;
    }

    private void setType(int type) {
        if (this.type != type) {
            this.type = type;
            onStateChange(type);
        }
    }

    @Override
    public boolean hasMoreData() {
        return hasMoreData;
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // Redraws the current state with or without the no-more text.
        onStateChange(type);
    }

    @Override
    public void setPullRefreshLayout(PullRefreshLayout layout) {
        this.pullRefreshLayout = layout;
    }

    /**
     * Enters the loading state and calls the listener; nothing happens while loading or without
     * more data.
     */
    @Override
    public void startLoad() {
        if (type == LOADING || !hasMoreData) {
            return;
        }
        removeCallbacks(closeRunnable);
        setType(LOADING);
        if (onLoadListener != null) {
            onLoadListener.onLoad(this);
        }
    }

    @Override
    public boolean onScroll(float distance) {
        return false;
    }

    @Override
    public boolean onStartFling(float velocityY) {
        return false;
    }

    /**
     * distanceY is how far the content is pulled up, in px.
     */
    @Override
    public void onScrollChange(int distanceY) {
        if (type == LOADING || type == LOAD_SUCCESS || type == LOAD_FAIL) {
            return;
        }
        if (distanceY <= 0) {
            setType(NONE);
        } else if (distanceY < getSpanHeight()) {
            setType(PULLING);
        } else {
            setType(LOOSENT_O_LOAD);
        }
    }

    @Override
    public void stopLoad(boolean finish) {
        if (type != LOADING) {
            return;
        }
        setType(finish ? LOAD_SUCCESS : LOAD_FAIL);
        postDelayed(closeRunnable, CLOSE_DELAY);
    }

    @Override
    public void stopLoad() {
        stopLoad(true);
    }

    /**
     * Slides the footer shut and returns to idle.
     */
    public void close() {
        removeCallbacks(closeRunnable);
        if (type == NONE) {
            return;
        }
        setType(NONE);
        if (pullRefreshLayout != null) {
            pullRefreshLayout.closeFooter();
        }
    }
}
