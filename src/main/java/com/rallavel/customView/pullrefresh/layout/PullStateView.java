/*
 * Holds the state machine that header and footer share, changing state only through setType, which
 * calls onStateChange once per real change. PullRefreshLayout feeds onScrollChange with the pull
 * distance; startWork and finishWork bracket a refresh or load, and finishWork schedules
 * closeRunnable. close() cancels that runnable, returns to NONE and asks the layout, through the
 * subclass's closeIn, to slide shut. finishWork has effect only after startWork, since it is
 * ignored outside WORKING.
 */
package com.rallavel.customView.pullrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * What BaseHeaderView and BaseFooterView share: the states PullRefreshLayout drives them through,
 * passed to onStateChange:
 * 0 idle, 1 pulling (not far enough yet), 2 release to start, 3 working (refreshing / loading),
 * 4 finished with success, 5 finished with failure.
 * After 4 or 5 the view closes, by close() or at the latest after the delay given to finish.
 */
abstract class PullStateView extends RelativeLayout {

    static final int NONE = 0;
    static final int PULLING = 1;
    static final int LOOSENT_O_START = 2;
    static final int WORKING = 3;
    static final int SUCCESS = 4;
    static final int FAIL = 5;

    /**
     * Every view starts idle.
     */
    private int type = NONE;
    /**
     * Set by PullRefreshLayout when the view is added; while null, close() only resets the state.
     */
    private PullRefreshLayout pullRefreshLayout;

    /**
     * One shared instance, so removeCallbacks can cancel a close that is still pending.
     */
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    PullStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pull distance in px needed before a release starts the work.
     */
    public abstract float getSpanHeight();

    /**
     * How the view moves against the content: one of the LayoutType constants.
     */
    public abstract int getLayoutType();

    protected abstract void onStateChange(int state);

    /**
     * Slides this view shut in the layout (closeHeader or closeFooter).
     */
    abstract void closeIn(PullRefreshLayout layout);

    public int getType() {
        return type;
    }

    private void setType(int type) {
        // Repeated values are dropped, so onStateChange never sees the same state twice in a row.
        if (this.type != type) {
            this.type = type;
            onStateChange(type);
        }
    }

    public void setPullRefreshLayout(PullRefreshLayout layout) {
        this.pullRefreshLayout = layout;
    }

    /**
     * Enters the working state; false (and nothing happens) when already working.
     */
    boolean startWork() {
        if (type == WORKING) {
            return false;
        }
        // A close left over from an earlier finish would otherwise shut the view during the new
        // work.
        removeCallbacks(closeRunnable);
        setType(WORKING);
        return true;
    }

    /**
     * Ends the work with success (true) or failure (false); the view closes after closeDelay ms
     * unless close() came earlier. Ignored when not working.
     */
    void finishWork(boolean finish, long closeDelay) {
        if (type != WORKING) {
            return;
        }
        setType(finish ? SUCCESS : FAIL);
        // With closeDelay 1000 the result shows for one second before the view closes itself.
        postDelayed(closeRunnable, closeDelay);
    }

    /**
     * The view takes no part in scrolling the content.
     */
    public boolean onScroll(float distance) {
        return false;
    }

    public boolean onStartFling(float velocityY) {
        return false;
    }

    /**
     * The pull distance in px changed: pulling below the span height, release-to-start beyond it.
     * While working or finishing, the state stays.
     */
    public void onScrollChange(int distanceY) {
        if (type == WORKING || type == SUCCESS || type == FAIL) {
            return;
        }
        if (distanceY <= 0) {
            setType(NONE);
        } else if (distanceY < getSpanHeight()) {
            setType(PULLING);
        } else {
            setType(LOOSENT_O_START);
        }
    }

    /**
     * Slides the view shut and returns to idle.
     */
    public void close() {
        // Cancelled first, so a manual close is not followed by a second, delayed one.
        removeCallbacks(closeRunnable);
        if (type == NONE) {
            return;
        }
        // NONE is set before the slide, so its final onScrollChange(0) finds nothing to change.
        setType(NONE);
        if (pullRefreshLayout != null) {
            closeIn(pullRefreshLayout);
        }
    }
}
