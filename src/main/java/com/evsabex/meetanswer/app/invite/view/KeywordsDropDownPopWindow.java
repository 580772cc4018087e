/*
 * A full-width popup that, for a logged-in user, lists the given keywords as a row of inflated
 * labels, and otherwise shows a login prompt that routes to LoginActivity. Its add/edit button
 * routes to KeywordAddNewActivity and closes the popup. Every show method first checks
 * layout_keywords and plays a drop-in animation on it. The dismiss method plays an exit animation
 * and closes the window only once that animation ends. Taps on the backdrop pass through a
 * one-second click throttle, and the item-click listener lives in a static field shared by all
 * instances.
 */
package com.evsabex.meetanswer.app.invite.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rallavel.utils.CommonUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class KeywordsDropDownPopWindow extends PopupWindow {
    /**
     * Time in milliseconds of the last accepted click; starting at 0 lets the first click through,
     * since the current time minus 0 far exceeds one second.
     */
    private long lastClick = 0;
    private List<SimpleUserInfoBean.Keyword> keywordList = new ArrayList<>();

    public KeywordsDropDownPopWindow(Context context, int selPosition, List<SimpleUserInfoBean.Keyword> keywordList) {
        super(context);
        this.context = context;
        lastClick = 0;
        // Keeps the caller's list reference as given; addKeyWordView reads it only when the user
        // is logged in.
        this.keywordList = keywordList;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.view_keywords_popup_window, null);
        setContentView(mMenuView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Black with its alpha set to 0 gives a fully transparent window background, so only the
        // inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        dw.setAlpha(0);
        setBackgroundDrawable(dw);

        layout_keywords = (LinearLayout) mMenuView.findViewById(R.id.layout_keywords);
        bg_v = mMenuView.findViewById(R.id.bg_v);
        recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recyclerView);
        tv_add = (TextView) mMenuView.findViewById(R.id.tv_add);
        layout_keyword = (LinearLayout) mMenuView.findViewById(R.id.layout_keyword);
        layout_login = (LinearLayout) mMenuView.findViewById(R.id.layout_login);
        layout_keyword_login = (LinearLayout) mMenuView.findViewById(R.id.layout_keyword_login);
        tv_login = (TextView) mMenuView.findViewById(R.id.tv_login);
        // Labels the button 编辑 (edit) when keywords exist and 添加 (add) when the list is empty.
        if (!CommonUtil.isListEmpty(keywordList)) {
            tv_add.setText("编辑");
        } else {
            tv_add.setText("添加");
        }
        this.selPosition = selPosition;
        tv_add.setOnClickListener(view ->  {
            Router.build("KeywordAddNewActivity")
                    .go(context);
            dismiss();
        });

        // Backdrop taps are throttled through isClickAllowed, unlike the add and login buttons,
        // which dismiss on every tap.
        bg_v.setOnClickListener(view -> {
            if (isClickAllowed()) {
                dismiss();
            }
        });

        if (UserManager.getInstance().isLogin()) {
            layout_keyword_login.setVisibility(View.VISIBLE);
            layout_login.setVisibility(View.GONE);
            addKeyWordView();
        } else {
            layout_keyword_login.setVisibility(View.GONE);
            layout_login.setVisibility(View.VISIBLE);
            tv_login.setOnClickListener(view ->  {
                Router.build("LoginActivity").go(context);
                dismiss();
            });
        }
    }

    /**
     * Positions the popup at the top with the given offsets through the overridden showAtLocation,
     * so the drop-in animation runs, and returns this for chaining.
     */
    public KeywordsDropDownPopWindow show(View v, int itemLayoutResId, int horizontalOffsetX, int VerticalOffsetX) {
        this.showAtLocation(v, Gravity.TOP, horizontalOffsetX, VerticalOffsetX);
        return this;
    }

    private void addKeyWordView() {
        // Clearing first keeps repeated calls from stacking duplicate labels; each keyword then
        // gets its own label with a 20-pixel right margin.
        layout_keyword.removeAllViews();
        for (SimpleUserInfoBean.Keyword keyword : keywordList) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(context).inflate(R.layout.view_keyword, null);
            TextView tv_keyword = (TextView) view.findViewById(R.id.tv_keyword);

            tv_keyword.setText(keyword.getName());
            mParams.rightMargin = 20;
            layout_keyword.addView(view, mParams);
        }
    }

    private Context context;

    LinearLayout layout_keywords;
    View bg_v;
    RecyclerView recyclerView;
    private TextView tv_add;
    private int selPosition;
    private LinearLayout layout_keyword;
    private LinearLayout layout_login;
    private LinearLayout layout_keyword_login;
    private TextView tv_login;

    public boolean isClickAllowed() {
        // Example: with lastClick at 3000, a click at 5000 passes and sets lastClick to 5000; one
        // at 5800 (800 ms later) is refused without updating lastClick, so one at 6001 passes.
        if ((System.currentTimeMillis() - lastClick) <= 1000) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    // 接口回调
    public interface MorePopWindowOnItemClickListener {
        void onClick(View v, String content, int pos);
    }

    private View mMenuView;

    /**
     * Static, so calling setOnItemClickListener on any instance replaces the listener for every
     * popup of this class.
     */
    public static MorePopWindowOnItemClickListener onItemClickListener;

    public MorePopWindowOnItemClickListener onItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(
            MorePopWindowOnItemClickListener onItemClickListener) {
        KeywordsDropDownPopWindow.onItemClickListener = onItemClickListener;
    }

    @Override
    public void dismiss() {
        Animation mDismissAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_drop_dismiss_from_bottom);
        mDismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        close();
                    }
                });
            }
        });
        layout_keywords.startAnimation(mDismissAnimation);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (layout_keywords != null) {
            super.showAsDropDown(anchor);
            Context context = anchor.getContext();
            Animation mShowAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_drop_from_up);
            layout_keywords.startAnimation(mShowAnimation);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (layout_keywords != null) {
            Animation mShowAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.dialog_drop_from_up);
            layout_keywords.startAnimation(mShowAnimation);
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (layout_keywords != null) {
            super.showAsDropDown(anchor, xoff, yoff);
            Context context = anchor.getContext();
            Animation mShowAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_drop_from_up);
            layout_keywords.startAnimation(mShowAnimation);
        }
    }

    /**
     * Calls the PopupWindow dismiss directly; calling the overridden dismiss here would restart
     * the exit animation instead of closing.
     */
    private void close() {
        super.dismiss();
    }

    /**
     * Returns the inflated view's context, or null when mMenuView is null.
     */
    public Context getContext() {
        return mMenuView != null ? mMenuView.getContext() : null;
    }
}
