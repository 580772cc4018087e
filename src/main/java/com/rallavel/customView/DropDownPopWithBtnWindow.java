/*
 * Builds the same drop-down popup as DropDownPopWindow and adds an optional bottom button. It
 * shows a non-scrolling list from DropDownWithBtnListAdapter and, when a valid title is given, a
 * button row with that text and icon. Taps on viewLayout or contentLayout run the animated
 * dismiss, which plays the exit animation on contentLayout and removes the window only once it
 * ends. Button taps go to onBtnClick of the static listener that all instances share. On API 24
 * only, showAsDropDown(View) first sizes the window to reach from the anchor's bottom to the
 * screen's bottom.
 */
package com.rallavel.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rallavel.R;
import com.rallavel.customView.adapter.DropDownWithBtnListAdapter;
import com.rallavel.utils.CommonUtil;

import java.util.List;

/**
 * 向下展开的带底部按钮的PopWindow
 */
public class DropDownPopWithBtnWindow extends PopupWindow {

    private View mMenuView;
    RecyclerView recyclerView;
    LinearLayout contentLayout;
    RelativeLayout viewLayout;

    private List<String> mItems;
    private int selPosition;
    private DropDownWithBtnListAdapter mAdapter;
    LinearLayout bottomLayout;
    CustomTextView bottomTv;
    ImageView bottomIv;

    /**
     * Static, so it is shared across every instance; the bottom button calls it without a null
     * check, so it must be set before the button can be tapped.
     */
    public static MorePopWindowOnItemClickListener onItemClickListener;

    /**
     * Gravity.TOP with x and y as offsets from the top; returns this so the call can be chained
     * after construction.
     */
    public DropDownPopWithBtnWindow show(View view , int leftWidth , int x ,int y){
        showAtLocation(view, Gravity.TOP, x, y);
        return this;
    }

    /**
     * Suppresses lint's cast warning on the findViewById casts below, which rely on the layout's
     * views having exactly these types.
     */
    @SuppressLint("WrongViewCast")
    public DropDownPopWithBtnWindow(Context context, final List<String> items , int selPosition , String bottomBtnTitle , int bottomBtnDrawable){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.pop_drow_down_with_btn, null);

        // 设置弹出窗体的宽和高
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        // Black with alpha 0 gives a fully transparent window background, leaving only the
        // layout's views visible.
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        dw.setAlpha(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        contentLayout = (LinearLayout) mMenuView.findViewById(R.id.content_layout);
        recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recyclerView);
        viewLayout = (RelativeLayout) mMenuView.findViewById(R.id.view_layout);
        bottomLayout = (LinearLayout) mMenuView.findViewById(R.id.bottom_layout);
        bottomTv = (CustomTextView) mMenuView.findViewById(R.id.bottom_tv);
        bottomIv = (ImageView) mMenuView.findViewById(R.id.bottom_iv);

        // 默认点击任意区域进行消失
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // When CommonUtil.stringIsValid rejects the title, the row is GONE: it takes no space and
        // bottomBtnDrawable is never applied.
        if (CommonUtil.stringIsValid(bottomBtnTitle)) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomTv.setText(bottomBtnTitle);
            bottomIv.setImageResource(bottomBtnDrawable);
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onBtnClick(view);
                }
            });
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        mItems = items;
        this.selPosition= selPosition;
        // The adapter is built over the same list reference kept in mItems.
        mAdapter = new DropDownWithBtnListAdapter(context,items,selPosition);
        recyclerView.setAdapter(mAdapter);

        // Returning false from canScrollVertically stops the list from ever scrolling; its height
        // comes from the WRAP_CONTENT window.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView滚动
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);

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
        // The exit animation is loaded with the context taken from mMenuView.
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
                // Posting runs close() after this callback returns, so the window is not removed
                // in the middle of the animation pass.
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
        // Only on API 24 exactly: with heightPixels 1920 and an anchor whose visible bottom is at
        // 400, the height becomes 1520, filling the space below the anchor. The height stays set
        // for later shows; other API levels keep WRAP_CONTENT.
        if ( Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            // rect.bottom is the anchor's lower visible edge in window coordinates, used as the
            // popup's starting point.
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        // Without contentLayout nothing is shown, though the API 24 height above has already been
        // applied.
        if (contentLayout != null){
            super.showAsDropDown(anchor);
            Animation showAnimation = AnimationUtils.loadAnimation(anchor.getContext(), R.anim.dialog_drop_from_up);
            contentLayout.startAnimation(showAnimation);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The animation is attached before the window appears and starts when the view is first
        // drawn.
        if (contentLayout != null){
            Animation showAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.dialog_drop_from_up);
            contentLayout.startAnimation(showAnimation);
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (contentLayout != null){
            // The window is shown first, then contentLayout animates in.
            super.showAsDropDown(anchor, xoff, yoff);
            Animation showAnimation = AnimationUtils.loadAnimation(anchor.getContext(), R.anim.dialog_drop_from_up);
            contentLayout.startAnimation(showAnimation);
        }
    }

    /**
     * Goes straight to PopupWindow.dismiss; this.dismiss would only restart the exit animation.
     */
    private void close(){
        super.dismiss();
    }

    /**
     * mMenuView is set in the constructor, so this returns null only before inflation.
     */
    public Context getContext() {
        return mMenuView != null ? mMenuView.getContext() : null;
    }

    /**
     * Implementers receive bottom button taps through onBtnClick, which fires only when a valid
     * title has made the row visible.
     */
    public interface MorePopWindowOnItemClickListener {
        void onClick(View view , String city ,int position);

        void onBtnClick(View view); // 底部按钮点击事件
    }

}
