/*
 * Lays out one content child between an optional header and footer and moves them all through a
 * single signed offset driven by vertical drags. Touches pass from onInterceptTouchEvent, which
 * claims a drag once it passes the touch slop toward a side that can open, to onTouchEvent, which
 * adds half of each finger move to the offset and clamps it. setOffset stores the offset, reports
 * the pull to header and footer, and requests a layout, so onLayout places every child from that
 * one value. On release, release() slides the offset through animateOffsetTo, whose animator also
 * feeds setOffset. Header and footer must also be BaseHeaderView and BaseFooterView, since
 * header() and footer() cast to them.
 */
package com.rallavel.customView.pullrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.rallavel.customView.pullrefresh.support.impl.Loadable;
import com.rallavel.customView.pullrefresh.support.impl.Pullable;
import com.rallavel.customView.pullrefresh.support.impl.Refreshable;
import com.rallavel.customView.pullrefresh.support.type.LayoutType;

/**
 * Pull-to-refresh container: a header (BaseHeaderView) above and a footer (BaseFooterView) below
 * one content child. Pulling the content down at its top opens the header, pulling it up at its
 * bottom opens the footer; released past their span height they refresh / load, otherwise they
 * close. The content counts as at its top or bottom when it cannot scroll further (or, for a
 * Pullable, when it says so).
 */
public class PullRefreshLayout extends ViewGroup {

    /**
     * Each finger move is halved before it is added: a 100 px drag opens the header 50 px.
     */
    private static final float DRAG_RESISTANCE = 0.5f;
    /**
     * Duration in ms of every slide started by animateOffsetTo.
     */
    private static final long ANIMATION_DURATION = 250;

    protected boolean hasHeader = true;
    protected boolean hasFooter = true;
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    /**
     * Any value of 0 or less makes onTouchEvent clamp the pull to getHeight() instead.
     */
    private int maxDistance = -1;

    private View headerView;
    private View footerView;
    private View contentView;

    /**
     * Current pull in px: positive opens the header, negative the footer.
     */
    private int offset;
    /**
     * Finger y of the previous applied move; onTouchEvent adds only the change since then.
     */
    private float lastY;
    /**
     * Finger y at ACTION_DOWN; the slop test measures the whole move from here.
     */
    private float downY;
    /**
     * Set by either touch method; setOffset also reads it to decide whether header and footer
     * states may change.
     */
    private boolean isBeingDragged;
    private final int touchSlop;
    /**
     * The slide in progress, if any; a new slide or a finger landing on an open view cancels it.
     */
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A move must go more than this many px from downY before a drag starts.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A later child of the same kind replaces the earlier reference; only the last plain child
        // is measured and laid out as content.
        if (child instanceof Refreshable) {
            headerView = child;
            ((Refreshable) child).setPullRefreshLayout(this);
        } else if (child instanceof Loadable) {
            footerView = child;
            ((Loadable) child).setPullRefreshLayout(this);
        } else {
            contentView = child;
        }
    }

    /**
     * Largest pull in px; by default the height of the layout.
     */
    public void setMaxDistance(int maxDistance) {
        // A value of 0 or less falls back to the layout height.
        this.maxDistance = maxDistance;
    }

    /**
     * Whether the header takes part at all.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * Whether pulling down opens the header.
     */
    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    /**
     * Shows or hides the header view.
     */
    public void togglePullDown(boolean enable) {
        if (headerView != null) {
            // GONE also makes canOpenHeader false, so the header can no longer be pulled open.
            headerView.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void togglePullUp(boolean enable) {
        if (footerView != null) {
            footerView.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /**
     * Opens the header and starts a refresh, as if the user had pulled and released.
     */
    public void startRefresh() {
        if (!hasHeader || headerView == null) {
            return;
        }
        // The slide does not change the header state, because setOffset skips state updates while
        // not dragging and away from 0; the next call sets the working state.
        animateOffsetTo((int) header().getSpanHeight());
        header().startRefresh();
    }

    /**
     * Ends the refresh: true for success, false for failure. The header closes after showing the
     * result.
     */
    public void stopRefresh(boolean success) {
        if (headerView != null) {
            header().stopRefresh(success);
        }
    }

    /**
     * Ends the loading of more items.
     */
    public void stopLoad(boolean success) {
        if (footerView != null) {
            footer().stopLoad(success);
        }
    }

    /**
     * Acts only while the header side is open, so a close coming from the header never shuts an
     * open footer.
     */
    void closeHeader() {
        // Called through the views' closeIn after they reach NONE.
        if (offset > 0) {
            animateOffsetTo(0);
        }
    }

    void closeFooter() {
        if (offset < 0) {
            animateOffsetTo(0);
        }
    }

    private BaseHeaderView header() {
        return (BaseHeaderView) headerView;
    }

    private BaseFooterView footer() {
        return (BaseFooterView) footerView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child gets exactly the inner width.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // Header and footer take their natural height, which onLayout reads back to place them.
        int wrapHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(childWidthSpec, wrapHeightSpec);
        }
        if (footerView != null) {
            footerView.measure(childWidthSpec, wrapHeightSpec);
        }
        if (contentView != null) {
            // The content fills exactly the inner height; negative space after padding becomes 0.
            contentView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(
                    Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        // The spec size is used whatever its mode, so wrap_content gets the full space offered.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        // Only the positive part moves the header, the negative part the footer: offset 80 gives
        // 80 and 0.
        int headerOffset = offset > 0 ? offset : 0;
        int footerOffset = offset < 0 ? offset : 0;
        if (contentView != null) {
            // The content moves with the pull except when the header or footer scrolls over it.
            int contentOffset = offset;
            if (offset > 0 && headerView != null && header().getLayoutType() == LayoutType.LAYOUT_SCROLLER) {
                contentOffset = 0;
            } else if (offset < 0 && footerView != null && footer().getLayoutType() == LayoutType.LAYOUT_SCROLLER) {
                contentOffset = 0;
            }
            // With offset 80 and a header that is not a scroller, the content is shifted 80 px
            // down.
            contentView.layout(left, top + contentOffset, left + width, top + contentOffset + height);
        }
        if (headerView != null) {
            int headerHeight = headerView.getMeasuredHeight();
            // A drawer header stays fixed at the top and is uncovered by the content, which is
            // drawn over it.
            int headerTop = header().getLayoutType() == LayoutType.LAYOUT_DRAWER
                    ? top : top - headerHeight + headerOffset;
            headerView.layout(left, headerTop, left + width, headerTop + headerHeight);
        }
        if (footerView != null) {
            int footerHeight = footerView.getMeasuredHeight();
            // Otherwise the footer starts below the content and rises with the pull: offset -60
            // puts its top 60 px above the bottom.
            int footerTop = footer().getLayoutType() == LayoutType.LAYOUT_DRAWER
                    ? top + height - footerHeight : top + height + footerOffset;
            footerView.layout(left, footerTop, left + width, footerTop + footerHeight);
        }
    }

    private boolean isContentAtTop() {
        // A Pullable content decides itself; otherwise it is at the top when it cannot scroll up,
        // and no content counts as at both ends.
        if (contentView instanceof Pullable) {
            return ((Pullable) contentView).isGetTop();
        }
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    private boolean isContentAtBottom() {
        if (contentView instanceof Pullable) {
            return ((Pullable) contentView).isGetBottom();
        }
        return contentView == null || !contentView.canScrollVertically(1);
    }

    private boolean canOpenHeader() {
        // All four must hold; any one of them false keeps the header shut during drags.
        return hasHeader && canPullDown && headerView != null && headerView.getVisibility() != GONE;
    }

    private boolean canOpenFooter() {
        return hasFooter && canPullUp && footerView != null && footerView.getVisibility() != GONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                isBeingDragged = false;
                // A finger landing during a slide on an open view stops the slide and takes over
                // the drag at once, so the view can be caught mid-way.
                if (animator != null && animator.isRunning() && offset != 0) {
                    animator.cancel();
                    isBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from downY, so small moves add up until they pass the slop.
                float dy = ev.getY() - downY;
                if (!isBeingDragged && Math.abs(dy) > touchSlop) {
                    // Once a side is open, a drag starts in either direction, so an open view can
                    // be pushed further or back without the content's scroll position mattering.
                    if (dy > 0 && (offset != 0 || (canOpenHeader() && isContentAtTop()))) {
                        isBeingDragged = true;
                    } else if (dy < 0 && (offset != 0 || (canOpenFooter() && isContentAtBottom()))) {
                        isBeingDragged = true;
                    }
                    // Starting the deltas here keeps the slop distance itself out of the offset.
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
            default:
                break;
        }
        // True takes the gesture from the content; its following events go to onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down makes the later moves arrive here when no child took the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Same slop and direction test as onInterceptTouchEvent, for gestures that reach
                // this method without being intercepted.
                if (!isBeingDragged) {
                    float moved = event.getY() - downY;
                    if (Math.abs(moved) <= touchSlop) {
                        return true;
                    }
                    if (!(offset != 0 || (moved > 0 ? canOpenHeader() && isContentAtTop()
                            : canOpenFooter() && isContentAtBottom()))) {
                        return true;
                    }
                    isBeingDragged = true;
                    lastY = event.getY();
                }
                // Incremental: a 30 px finger move down adds 15, taking an offset of 40 to 55.
                float dy = (event.getY() - lastY) * DRAG_RESISTANCE;
                lastY = event.getY();
                int newOffset = (int) (offset + dy);
                // A pull crossing zero toward a side that cannot open stops at 0, so dragging an
                // open header up with no footer ends at rest.
                if (newOffset > 0 && !canOpenHeader()) {
                    newOffset = 0;
                }
                if (newOffset < 0 && !canOpenFooter()) {
                    newOffset = 0;
                }
                int max = maxDistance > 0 ? maxDistance : getHeight();
                // Clamped to plus or minus max on both sides.
                setOffset(Math.max(-max, Math.min(max, newOffset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Only a real drag releases; a tap leaves the offset where it was.
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * After the finger lifts: refresh or load when pulled far enough, otherwise close.
     */
    private void release() {
        if (offset > 0) {
            BaseHeaderView header = header();
            // Type 2 is LOOSENT_O_START, set by onScrollChange once the pull reached the span
            // height; the header then rests at its span height while it refreshes.
            if (header.getType() == 2) {
                animateOffsetTo((int) header.getSpanHeight());
                header.startRefresh();
            } else if (header.getType() == 3) {
                animateOffsetTo((int) header.getSpanHeight());
            } else {
                animateOffsetTo(0);
            }
        } else if (offset < 0) {
            BaseFooterView footer = footer();
            // Without more data the footer closes instead of loading.
            if (footer.getType() == 2 && footer.hasMoreData()) {
                animateOffsetTo(-(int) footer.getSpanHeight());
                footer.startLoad();
            } else if (footer.getType() == 3) {
                animateOffsetTo(-(int) footer.getSpanHeight());
            } else {
                animateOffsetTo(0);
            }
        }
    }

    private void setOffset(int newOffset) {
        // Equal values cost no layout pass and no state call.
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        // Only the user's pull changes the states; an opening or closing slide keeps them, until
        // the slide is back at rest.
        if (isBeingDragged || offset == 0) {
            if (headerView != null) {
                // The side that is not open receives 0, which returns it to NONE unless it is
                // working or finishing.
                header().onScrollChange(Math.max(0, offset));
            }
            if (footerView != null) {
                footer().onScrollChange(Math.max(0, -offset));
            }
        }
        // onLayout reads offset again, so this is what moves the children.
        requestLayout();
    }

    private void animateOffsetTo(int target) {
        if (animator != null) {
            // Cancelling before the equality check means a call for the current offset still stops
            // a running slide and holds there.
            animator.cancel();
        }
        if (target == offset) {
            return;
        }
        // Starting from the present offset lets an interrupted slide continue without a jump.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setOffset; since no drag is active, states change only
                // when the slide reaches 0.
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
