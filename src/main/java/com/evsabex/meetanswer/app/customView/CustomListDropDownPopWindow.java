/*
 * Shows a full-width popup listing the given strings, one row each, with the row at the selected
 * index drawn blue with a check mark and the others gray. Tapping a row marks it, reports its
 * index to the listener and closes the popup, while tapping the background view only closes it.
 * Each show method starts an enter animation on the row container. dismiss plays an exit animation
 * and removes the window only after that animation ends, by posting close() to a Handler.
 */
package com.evsabex.meetanswer.app.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
import android.widget.TextView;

import com.rallavel.listener.OnItemClickListener;
import com.evsabex.meetanswer.R;

import java.util.List;

public class CustomListDropDownPopWindow extends PopupWindow {
    private View mMenuView;
    LinearLayout layout_group;
    View bg_v;
    private Context context;
    private int selPosition;

    public interface MorePopWindowOnItemClickListener {
        void onClick(View view, String text, int pos);
    }

    private long lastClick = 0;

    /**
     * list must not be null since its size is read, and a selPosition outside 0..size-1 highlights
     * no row. Example: with three strings and selPosition 1, the second row is blue with its check
     * visible, and the other two are gray with the check gone.
     */
    public CustomListDropDownPopWindow(Context context, int selPosition, final List<String> list, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        lastClick = 0;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_custom_list_view, null);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Opaque black with alpha set to 0 makes the popup background fully transparent, so only
        // the inflated layout shows.
        ColorDrawable dw = new ColorDrawable(0xff000000);
        dw.setAlpha(0);
        setBackgroundDrawable(dw);

        layout_group = (LinearLayout) mMenuView.findViewById(R.id.layout_group);
        bg_v = mMenuView.findViewById(R.id.bg_v);
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View layout = LayoutInflater.from(context).inflate(R.layout.view_custom_popup_list_item_view, null);
            RelativeLayout layout_item = (RelativeLayout) layout.findViewById(R.id.layout_item);
            TextView tv_text = (TextView) layout.findViewById(R.id.tv_text);
            ImageView iv_select = (ImageView) layout.findViewById(R.id.iv_select);
            if (selPosition == i) {
                tv_text.setTextColor(Color.parseColor("#0A7BF8"));
                iv_select.setVisibility(View.VISIBLE);
            } else {
                tv_text.setTextColor(Color.parseColor("#868B95"));
                iv_select.setVisibility(View.GONE);
            }
            // Appending an empty string turns a null entry into the text null instead of passing
            // null to setText.
            tv_text.setText(text + "");
            // With a null listener no row gets a click handler, so the rows do nothing and only a
            // background tap closes the popup.
            if (onItemClickListener != null) {
                // The lambda needs an effectively final copy of the loop index, so each row keeps
                // its own value.
                int finalI = i;
                layout_item.setOnClickListener(view -> {
                    iv_select.setVisibility(View.VISIBLE);
                    // The listener runs before dismiss starts the exit animation, so the popup is
                    // still on screen while it runs.
                    onItemClickListener.onItemClick(finalI);
                    dismiss();
                });
            }
            layout_group.addView(layout, mParams);
        }

        bg_v.setOnClickListener(view -> {
            dismiss();
        });
        this.selPosition = selPosition;
    }

    /**
     * Goes through the overridden showAtLocation so the enter animation plays, and returns this
     * for chaining.
     */
    public CustomListDropDownPopWindow show(View parent, int width, int x, int y) {
        showAtLocation(parent, Gravity.TOP, x, y);
        return this;
    }

    @Override
    public void dismiss() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_drop_dismiss_from_bottom);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the real removal to a later message, so the window is not torn
                // down inside the animation callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        close();
                    }
                });
            }
        });
        // Only layout_group animates, and the window stays showing until the end callback fires.
        layout_group.startAnimation(anim);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (layout_group != null) {
            super.showAsDropDown(anchor);
            layout_group.startAnimation(AnimationUtils.loadAnimation(anchor.getContext(), R.anim.dialog_drop_from_up));
        }
    }

    /**
     * 重写在指定位置弹出的方法
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (layout_group != null) {
            Animation animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.dialog_drop_from_up);
            layout_group.startAnimation(animation);
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (layout_group != null) {
            super.showAsDropDown(anchor, xoff, yoff);
            layout_group.startAnimation(AnimationUtils.loadAnimation(anchor.getContext(), R.anim.dialog_drop_from_up));
        }
    }

    /**
     * Calls PopupWindow.dismiss directly and skips the animated override, which would otherwise
     * start another exit animation.
     */
    private void close() {
        super.dismiss();
    }

    public Context getContext() {
        return mMenuView != null ? mMenuView.getContext() : null;
    }
}
