package com.rallavel.customView.pullrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.rallavel.customView.pullrefresh.support.impl.Refreshable;

/**
 * Base of the pull-down header shown by PullRefreshLayout above its content. The layout drives
 * it through onScrollChange while the user pulls; the header answers with its states, passed to
 * onStateChange:
 * 0 idle, 1 pulling (not far enough yet), 2 release to refresh, 3 refreshing, 4 finished with
 * success, 5 finished with failure.
 * Entering 3 calls the OnRefreshListener. After 4 or 5 the header closes, by close() or at the
 * latest after the finish delay.
 */
public abstract class BaseHeaderView extends RelativeLayout implements Refreshable {

    private static final int NONE = 0;
    private static final int PULLING = 1;
    private static final int LOOSENT_O_REFRESH = 2;
    private static final int REFRESHING = 3;
    private static final int REFRESH_SUCCESS = 4;
    private static final int REFRESH_FAIL = 5;

    private int type = NONE;
    private PullRefreshLayout pullRefreshLayout;
    private OnRefreshListener onRefreshListener;
    private long delayMsWhenSuccess = 800;
    private long delayMsWhenFail = 500;

    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pull distance in px needed before a release starts the refresh; also the height the header
     * stays open at while refreshing.
     */
    public abstract float getSpanHeight();

    /**
     * How the header moves against the content: one of the LayoutType constants.
     */
    public abstract int getLayoutType();

    protected abstract void onStateChange(int state);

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
    public void setPullRefreshLayout(PullRefreshLayout layout) {
        this.pullRefreshLayout = layout;
    }

    /**
     * Enters the refreshing state and calls the listener; ignored while already refreshing.
     */
    @Override
    public void startRefresh() {
        if (type == REFRESHING) {
            return;
        }
        removeCallbacks(closeRunnable);
        setType(REFRESHING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * The header takes no part in scrolling the content.
     */
    @Override
    public boolean onScroll(float distance) {
        return false;
    }

    @Override
    public boolean onStartFling(float velocityY) {
        return false;
    }

    /**
     * The pull distance changed: pulling below the span height, release-to-refresh beyond it.
     * While refreshing or finishing, the state stays.
     */
    @Override
    public void onScrollChange(int distanceY) {
        if (type == REFRESHING || type == REFRESH_SUCCESS || type == REFRESH_FAIL) {
            return;
        }
        if (distanceY <= 0) {
            setType(NONE);
        } else if (distanceY < getSpanHeight()) {
            setType(PULLING);
        } else {
            setType(LOOSENT_O_REFRESH);
        }
    }

    /**
     * Ends a refresh with success (true) or failure (false); the header closes after the
     * matching delay unless close() came earlier.
     */
    @Override
    public void stopRefresh(boolean finish) {
        if (type != REFRESHING) {
            return;
        }
        setType(finish ? REFRESH_SUCCESS : REFRESH_FAIL);
        postDelayed(closeRunnable, finish ? delayMsWhenSuccess : delayMsWhenFail);
    }

    @Override
    public void stopRefresh() {
        stopRefresh(true);
    }

    /**
     * Slides the header shut and returns to idle.
     */
    public void close() {
        removeCallbacks(closeRunnable);
        if (type == NONE) {
            return;
        }
        setType(NONE);
        if (pullRefreshLayout != null) {
            pullRefreshLayout.closeHeader();
        }
    }
}
