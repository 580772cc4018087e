/*
 * Shows a full-width popup with a transparent background whose content is a non-scrolling
 * RecyclerView, filled by DropDownListAdapter from a string list and a selected position. Each
 * show variant plays the drop-in animation on contentLayout. Dismiss plays the exit animation
 * first and removes the window only when it ends, through close(). Tapping contentLayout starts
 * that same dismissal path. The item listener lives in a static field, so every instance shares
 * it.
 */
package com.rallavel.customView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rallavel.R;
import com.rallavel.customView.adapter.DropDownListAdapter;

import java.util.List;

/**
 * 向下展开的PopWindow
 */
public class DropDownPopWindow extends PopupWindow {

    /**
     * Root of the inflated layout; getContext takes the context for loading animations from it.
     */
    private View mMenuView;
    RecyclerView recyclerView;
    RelativeLayout contentLayout;

    private List<String> mItems;
    private int selPosition;
    private DropDownListAdapter mAdapter;

    /**
     * Static: every instance reads and writes this one slot, so the last setOnItemClickListener
     * call replaces the listener for all popups.
     */
    public static MorePopWindowOnItemClickListener onItemClickListener;

    /**
     * Always anchors with Gravity.TOP, so x and y are offsets from the top of the parent's window;
     * returning this lets construction and showing be chained.
     */
    public DropDownPopWindow show(View view , int leftWidth , int x ,int y){
        showAtLocation(view, Gravity.TOP, x, y);
        return this;
    }

    public DropDownPopWindow(Context context, final List<String> items , int selPosition){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.pop_drow_down, null);

        // 设置弹出窗体的宽和高
        this.setContentView(mMenuView);
        // MATCH_PARENT width with WRAP_CONTENT height makes the window as wide as the screen and
        // as tall as the inflated layout measures.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        // Black with its alpha then set to 0 gives a fully transparent window background, so only
        // the layout's own views are visible.
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        dw.setAlpha(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        contentLayout = (RelativeLayout) mMenuView.findViewById(R.id.content_layout);
        recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recyclerView);

        mItems = items;
        this.selPosition= selPosition;
        // The adapter receives the same list reference that is kept in mItems.
        mAdapter = new DropDownListAdapter(context,items,selPosition);
        recyclerView.setAdapter(mAdapter);

        // With canScrollVertically returning false the list never scrolls, so rows past the
        // window's height cannot be reached by scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView滚动
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);

        // Taps on the content area run the animated dismiss below rather than closing at once.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public MorePopWindowOnItemClickListener onItemClickListener(){
        return onItemClickListener;
    }

    public void setOnItemClickListener(MorePopWindowOnItemClickListener listener){
        onItemClickListener=listener;
    }

    @Override
    public void dismiss() {
        // Any call to dismiss() animates contentLayout out first; the window itself stays until
        // the listener below closes it.
        Animation dismissAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_drop_dismiss_from_bottom);
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the real removal until after the animation callback returns, so
                // the window is not torn down during the animation pass; the no-argument Handler
                // binds to the calling thread's Looper.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        close();
                    }
                });
            }
        });
        contentLayout.startAnimation(dismissAnimation);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // If contentLayout was not found in the layout, nothing is shown at all.
        if (contentLayout != null){
            super.showAsDropDown(anchor);
            Animation showAnimation = AnimationUtils.loadAnimation(anchor.getContext(), R.anim.dialog_drop_from_up);
            contentLayout.startAnimation(showAnimation);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (contentLayout != null){
            // Here the animation is attached before the window is shown; it starts running when
            // the view is first drawn.
            Animation showAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.dialog_drop_from_up);
            contentLayout.startAnimation(showAnimation);
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (contentLayout != null){
            super.showAsDropDown(anchor, xoff, yoff);
            Animation showAnimation = AnimationUtils.loadAnimation(anchor.getContext(), R.anim.dialog_drop_from_up);
            contentLayout.startAnimation(showAnimation);
        }
    }

    /**
     * Calls PopupWindow.dismiss directly; calling this.dismiss would start the exit animation
     * again instead of closing the window.
     */
    private void close(){
        super.dismiss();
    }

    /**
     * Returns null only if mMenuView is null, and the constructor always sets it.
     */
    public Context getContext() {
        return mMenuView != null ? mMenuView.getContext() : null;
    }

    public interface MorePopWindowOnItemClickListener {
        void onClick(View view , String city ,int position);
    }

}
