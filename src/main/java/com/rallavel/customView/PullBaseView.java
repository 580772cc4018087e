/*
 * Lays out three children in one column shifted by mOffset: the header just above the content, the
 * content filling the view, and the footer just below. A positive offset slides the header into
 * view, a negative one the footer. onInterceptTouchEvent decides when a vertical move becomes a
 * pull. onTouchEvent turns finger movement into a damped offset and moves each indicator through
 * idle, pull and release states. release then either starts a refresh or animates back to 0. Every
 * offset change goes through setOffset, which requests a new layout, and a refresh ends only
 * through the matching complete method.
 */
package com.rallavel.customView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallavel.R;

/**
 * A scrolling view (made by createRefreshableView) with a pull-down header and a pull-up footer.
 * Pulled down at its top past the header height and released, it calls onHeaderRefresh and keeps
 * the header open until onHeaderRefreshComplete; pulled up at its bottom the same way (only while
 * setCanPullUp(true)), it calls onFooterRefresh until onFooterRefreshComplete.
 */
public abstract class PullBaseView<T extends View> extends ViewGroup {

    /**
     * onHeaderRefresh and onFooterRefresh fire once, when a release starts the refresh.
     */
    public interface OnRefreshListener {
        void onHeaderRefresh(PullBaseView view);

        void onFooterRefresh(PullBaseView view);

        /**
         * deltaY: how far the finger moved since the last report, in px (positive is down).
         */
        void onScroll(int deltaY);
    }

    /**
     * Half of each finger move becomes offset; a 30 px drag opens 15 px.
     */
    private static final float DRAG_RESISTANCE = 0.5f;
    private static final long ANIMATION_DURATION = 250;

    /**
     * Kept separately in mHeaderState and mFooterState: IDLE closed, PULL shown but not far
     * enough, RELEASE far enough that lifting starts a refresh, REFRESHING until the complete
     * call.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    protected T mRefreshableView;
    private final RefreshIndicator mHeaderView;
    private final RefreshIndicator mFooterView;
    private OnRefreshListener mOnRefreshListener;
    private boolean mCanPullDown = true;
    private boolean mCanPullUp = true;

    private int mHeaderState = STATE_IDLE;
    private int mFooterState = STATE_IDLE;
    /**
     * Current pull in px: positive shows the header, negative the footer.
     */
    private int mOffset;
    private float mLastY;
    private float mDownY;
    /**
     * Fraction lost when a damped offset is truncated, carried into the next move so slow drags
     * still add up; reset on each ACTION_DOWN.
     */
    private float mOffsetFraction;
    /**
     * True once the current gesture is claimed as a pull; shared by the intercept and touch
     * handlers.
     */
    private boolean mIsBeingDragged;
    private final int mTouchSlop;
    /**
     * The running offset animation, cancelled before a new one starts so two never fight over
     * mOffset.
     */
    private ValueAnimator mAnimator;

    public PullBaseView(Context context) {
        this(context, null);
    }

    public PullBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new RefreshIndicator(context);
        mFooterView = new RefreshIndicator(context);
        // Called from this constructor, before a subclass's own fields are initialised, so an
        // override must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderView);
        addView(mRefreshableView);
        addView(mFooterView);
        // Both indicators start with their hint and no spinner.
        mHeaderView.show(R.string.loading_view_pulldown_refresh, false);
        mFooterView.show(R.string.loading_view_pullup_refresh, false);
    }

    /**
     * The view that scrolls the content.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * The content is scrolled to its top, so a pull down opens the header.
     */
    protected boolean isReadyForPullDown() {
        // canScrollVertically(-1) is false when the content cannot move further toward its top.
        return !mRefreshableView.canScrollVertically(-1);
    }

    /**
     * The content is scrolled to its end, so a pull up opens the footer.
     */
    protected boolean isReadyForPullUp() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    /**
     * Whether pulling up loads more (onFooterRefresh).
     */
    public void setCanPullUp(boolean canPullUp) {
        mCanPullUp = canPullUp;
    }

    /**
     * The header refresh is done: the header closes.
     */
    public void onHeaderRefreshComplete() {
        // The state is reset before the animation, so a new pull can start while the header is
        // still closing.
        mHeaderState = STATE_IDLE;
        mHeaderView.show(R.string.loading_view_pulldown_refresh, false);
        // Only an open header (positive offset) is closed; an open footer is left as it is.
        if (mOffset > 0) {
            animateOffsetTo(0);
        }
    }

    /**
     * The footer load is done: the footer closes.
     */
    public void onFooterRefreshComplete() {
        mFooterState = STATE_IDLE;
        mFooterView.show(R.string.loading_view_pullup_refresh, false);
        if (mOffset < 0) {
            animateOffsetTo(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Header and footer take their natural height; the content is exactly as tall as this
        // view, so it fills it at offset 0.
        int wrapSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(childWidthSpec, wrapSpec);
        mFooterView.measure(childWidthSpec, wrapSpec);
        mRefreshableView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int headerHeight = mHeaderView.getMeasuredHeight();
        int footerHeight = mFooterView.getMeasuredHeight();
        // Example with headerHeight 100 and mOffset 60: header at -40..60, content at
        // 60..height+60, footer below the bottom edge.
        mHeaderView.layout(0, mOffset - headerHeight, width, mOffset);
        mRefreshableView.layout(0, mOffset, width, mOffset + height);
        mFooterView.layout(0, height + mOffset, width, height + mOffset + footerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start point for the slop check and for the first drag delta.
                mDownY = mLastY = ev.getY();
                mOffsetFraction = 0;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // The slop is measured from the down point, and no new pull starts while either
                // indicator is refreshing.
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop
                        && mHeaderState != STATE_REFRESHING && mFooterState != STATE_REFRESHING) {
                    if (dy > 0 && mCanPullDown && isReadyForPullDown()) {
                        mIsBeingDragged = true;
                    } else if (dy < 0 && mCanPullUp && isReadyForPullUp()) {
                        mIsBeingDragged = true;
                    }
                    // The first delta counts from where the slop was crossed, so the slop distance
                    // is not added to the offset.
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content, and later moves arrive at
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when no child took the down event, so moves still arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves that were never claimed as a pull are consumed and ignored.
                if (!mIsBeingDragged) {
                    return true;
                }
                // Truncated to whole pixels and mLastY advanced by the same amount, so the dropped
                // part of the finger move counts in the next event.
                int deltaY = (int) (event.getY() - mLastY);
                mLastY += deltaY;
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onScroll(deltaY);
                }
                // Damped offset: mOffset 40, fraction 0.5 and deltaY 7 give 40 + 0.5 + 3.5 = 44
                // with fraction 0.
                float exactOffset = mOffset + mOffsetFraction + deltaY * DRAG_RESISTANCE;
                int newOffset = (int) exactOffset;
                mOffsetFraction = exactOffset - newOffset;
                // A pull in a direction that is not allowed, or whose content has left that edge,
                // snaps the offset to 0; && binds tighter than ||, so each side is one direction's
                // test.
                if (newOffset > 0 && (!mCanPullDown || !isReadyForPullDown())
                        || newOffset < 0 && (!mCanPullUp || !isReadyForPullUp())) {
                    newOffset = 0;
                }
                // The offset never goes beyond one view height either way.
                newOffset = Math.max(-getHeight(), Math.min(getHeight(), newOffset));
                setOffset(newOffset);
                updatePullStates();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void updatePullStates() {
        if (mOffset > 0) {
            // The indicator's laid-out height is the threshold; the hint text changes only when
            // the state does.
            int state = mOffset >= mHeaderView.getHeight() ? STATE_RELEASE : STATE_PULL;
            if (state != mHeaderState) {
                mHeaderState = state;
                mHeaderView.show(state == STATE_RELEASE ? R.string.loading_view_release_refresh
                        : R.string.loading_view_pulldown_refresh, false);
            }
        } else if (mOffset < 0) {
            int state = -mOffset >= mFooterView.getHeight() ? STATE_RELEASE : STATE_PULL;
            if (state != mFooterState) {
                mFooterState = state;
                mFooterView.show(state == STATE_RELEASE ? R.string.loading_view_release_refresh_more
                        : R.string.loading_view_pullup_refresh, false);
            }
        }
    }

    private void release() {
        // Only a pull that reached the release state starts a refresh; the indicator then rests
        // open at exactly its own height.
        if (mOffset > 0 && mHeaderState == STATE_RELEASE) {
            mHeaderState = STATE_REFRESHING;
            mHeaderView.show(R.string.loading_view_loading, true);
            animateOffsetTo(mHeaderView.getHeight());
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onHeaderRefresh(this);
            }
        } else if (mOffset < 0 && mFooterState == STATE_RELEASE) {
            mFooterState = STATE_REFRESHING;
            mFooterView.show(R.string.loading_view_is_loading_more, true);
            animateOffsetTo(-mFooterView.getHeight());
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onFooterRefresh(this);
            }
        } else {
            // Anything less closes the view: states return to idle, but one already refreshing is
            // kept.
            mHeaderState = mHeaderState == STATE_REFRESHING ? STATE_REFRESHING : STATE_IDLE;
            mFooterState = mFooterState == STATE_REFRESHING ? STATE_REFRESHING : STATE_IDLE;
            animateOffsetTo(0);
        }
    }

    private void setOffset(int offset) {
        // Skipping equal offsets avoids a layout pass that would move nothing.
        if (offset != mOffset) {
            mOffset = offset;
            requestLayout();
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Checked after the cancel, so a stale animation does not keep moving toward an old
        // target.
        if (target == mOffset) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the children through setOffset and a new layout.
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Header / footer row: a small spinner and a hint text.
     */
    private static final class RefreshIndicator extends LinearLayout {
        private final ProgressBar progressBar;
        private final TextView textView;

        RefreshIndicator(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // 14 dp above and below; with the taller of spinner and text this gives the indicator
            // height used as the release threshold.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            LayoutParams progressParams = new LayoutParams(size, size);
            // Half the padding, 7 dp, between spinner and text.
            progressParams.rightMargin = padding / 2;
            addView(progressBar, progressParams);
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.GRAY);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void show(int textId, boolean working) {
            textView.setText(textId);
            // GONE rather than INVISIBLE, so the text centres alone when idle.
            progressBar.setVisibility(working ? VISIBLE : GONE);
        }
    }
}
