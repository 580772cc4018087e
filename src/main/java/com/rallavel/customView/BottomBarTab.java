/*
 * Builds a bottom-navigation tab entirely in code. A FrameLayout centres a vertical LinearLayout
 * holding a GifImageView icon and a title, with a hidden unread-count bubble added on top.
 * setSelected swaps the icon and title colour between the selected and unselected pairs.
 * setTabPosition selects position 0 automatically unless isNoSelected is set. setUnreadCount
 * writes the count as bubble text, and getUnreadCount parses that text back, so the TextView is
 * the only place the count is kept.
 */
package com.rallavel.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavel.R;

import pl.droidsonroids.gif.GifImageView;

public class BottomBarTab extends FrameLayout {
    private Context mContext;
    private GifImageView mIcon;
    private TextView mTvTitle;

    private TextView mTvUnreadCount;

    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    /**
     * init adds the ripple background only when this is true; it is read before any constructor
     * code could change it.
     */
    private boolean isShuibo = false;//是否需要水波效果

    /**
     * -1 means no icon pair, so setSelected leaves the image as it is; the single-icon
     * constructors keep both at -1.
     */
    private int icon = -1;//选中的图标
    private int uicon = -1;//未选中的图片
    /**
     * These are colour resource ids passed to ContextCompat.getColor, not colour ints; the
     * single-icon constructors keep these defaults.
     */
    private int textColor = R.color.red;//选中的颜色
    private int utextColor = R.color.tab_unselect;//未选中的颜色
    private boolean isNoSelected = false; // 默认非选中

    /**
     * The tab starts with the unselected icon and colour; only setSelected or setTabPosition
     * switches it to the selected pair.
     */
    public BottomBarTab(Context context, @DrawableRes int icon, @DrawableRes int uicon, int textColor, int utextColor, CharSequence title) {
        super(context);
        this.icon = icon;
        this.uicon = uicon;
        this.textColor = textColor;
        this.utextColor = utextColor;
        init(context, uicon, title);
    }

    /**
     * Same as the previous constructor, but isNoSelected makes setTabPosition(0) leave this tab
     * unselected.
     */
    public BottomBarTab(Context context, @DrawableRes int icon, @DrawableRes int uicon, int textColor, int utextColor, CharSequence title, boolean isNoSelected) {
        super(context);
        this.icon = icon;
        this.uicon = uicon;
        this.textColor = textColor;
        this.utextColor = utextColor;
        this.isNoSelected = isNoSelected;
        init(context, uicon, title);
    }

    /**
     * With icon and uicon left at -1, selecting this tab changes only the title colour.
     */
    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr,@DrawableRes int icon, CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context,icon,title);
    }

    /**
     * Delegates through the AttributeSet overload to the full one with defStyleAttr 0.
     */
    public BottomBarTab(Context context,@DrawableRes int icon, CharSequence title) {
        this(context, null, icon, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs,@DrawableRes int icon, CharSequence title) {
        this(context, attrs, 0, icon, title);
    }

    private void init(Context context, int icon, CharSequence title) {
        mContext = context;
        if (isShuibo){
            // From Lollipop the borderless ripple from the theme is used; older versions fall back
            // to the bounded selectable background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int attrsArray[] = new int[]{android.R.attr.selectableItemBackgroundBorderless};
                TypedArray typedArray = context.obtainStyledAttributes(attrsArray);
                int backgroundIndex = 0;
                int selector = typedArray.getResourceId(backgroundIndex, attrsArray[backgroundIndex]);
                setBackgroundResource(selector);
                // TypedArray must be recycled after use, so it is released once the background is
                // applied.
                typedArray.recycle();
            } else {
                int[] attrsArray = new int[]{android.R.attr.selectableItemBackground};
                TypedArray typedArray = context.obtainStyledAttributes(attrsArray);
                int backgroundIndex = 0;
                Drawable drawable = typedArray.getDrawable(backgroundIndex);
                setBackgroundDrawable(drawable);
                typedArray.recycle();
            }
        }
        // 直接使用FrameLayout作为Root容器，然后再里头套一个LinearLayout，使用layout_gravity使后者居中显示。
        LinearLayout lLContainer = new LinearLayout(context);
        lLContainer.setOrientation(LinearLayout.VERTICAL);
        lLContainer.setGravity(Gravity.CENTER);
        LayoutParams paramsContainer = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsContainer.gravity = Gravity.CENTER;
        lLContainer.setLayoutParams(paramsContainer);
        mIcon = new GifImageView(context);
        int gifSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mIcon.setImageResource(icon);
        mIcon.setLayoutParams(params);
        lLContainer.addView(mIcon);

        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 5dp gap between the icon and the title.
        paramsTv.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        // setTextSize with one argument takes sp, so the title is 12sp.
        mTvTitle.setTextSize(12);
        // The title starts in the unselected colour whichever constructor was used.
        mTvTitle.setTextColor(ContextCompat.getColor(context, utextColor));
        mTvTitle.setLayoutParams(paramsTv);
        lLContainer.addView(mTvTitle);

        addView(lLContainer);

        // The bubble is 20dp tall and at least 20dp wide, with 5dp horizontal padding for longer
        // text.
        int h = dip2px(context, 20);
        int hpadding = dip2px(context, 5);
        mTvUnreadCount = new TextView(context);
        mTvUnreadCount.setBackgroundResource(R.drawable.bg_msg_bubble);
        mTvUnreadCount.setMinWidth(h);
        mTvUnreadCount.setTextColor(Color.WHITE);
        mTvUnreadCount.setPadding(hpadding, 0, hpadding, 0);
        mTvUnreadCount.setGravity(Gravity.CENTER);
        final LayoutParams tvUnReadParams = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        tvUnReadParams.gravity = Gravity.CENTER;
        // With CENTER gravity in a FrameLayout, the left margin moves the bubble 17dp right of
        // centre and the bottom margin moves it 14dp up, toward the icon's upper right.
        tvUnReadParams.leftMargin = dip2px(context, 17);
        tvUnReadParams.bottomMargin = dip2px(context, 14);
        mTvUnreadCount.setLayoutParams(tvUnReadParams);
        mTvUnreadCount.setVisibility(View.GONE);
        mTvUnreadCount.setTextSize(10);
        // Added after the container so it is drawn above the icon.
        addView(mTvUnreadCount);
    }

    @Override
    public void setSelected(boolean selected) {
        // The base call runs first so the view's own selected state changes along with the icon
        // and colour swap.
        super.setSelected(selected);
        if (selected) {
            if (icon!=-1){
                mIcon.setImageResource(icon);
            }
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, textColor));
        } else {
            if (uicon!=-1){
                mIcon.setImageResource(uicon);
            }
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, utextColor));
        }
    }

    public void setTabPosition(int position) {
        mTabPosition = position;
        // Only position 0 is acted on; other positions keep whatever selected state they already
        // have.
        if (isNoSelected) { // 默认首图未被选中的情况
            if (position == 0) {
                setSelected(false);
            }
        } else {
            if (position == 0) {
                setSelected(true);
            }
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * 设置未读数
     *
     * @param num
     */
    public void setUnreadCount(int num) {
        // Zero or a negative count hides the bubble and stores "0", so getUnreadCount then returns
        // 0.
        if (num <= 0) {
            mTvUnreadCount.setText(String.valueOf(0));
            mTvUnreadCount.setVisibility(View.GONE);
        } else {
            mTvUnreadCount.setVisibility(View.VISIBLE);
            // Example: 150 shows "99+" on bg_msg_bubble, while 5 shows "5" on bg_msg_bubble_r.
            if (num > 99) {
                mTvUnreadCount.setText("99+");
                mTvUnreadCount.setBackgroundResource(R.drawable.bg_msg_bubble);
            } else {
                mTvUnreadCount.setText(String.valueOf(num));
                mTvUnreadCount.setBackgroundResource(R.drawable.bg_msg_bubble_r);
            }
        }
    }

    /**
     * get unread count int.
     *
     * @return the int
     */
    public int getUnreadCount() {
        int count = 0;
        if (!TextUtils.isEmpty(mTvUnreadCount.getText())) {
            // "99+" reads back as 99, so setUnreadCount(150) followed by getUnreadCount returns
            // 99.
            if (mTvUnreadCount.getText().toString().equals("99+")) {
                count = 99;
            } else {
                // Text that does not parse as an integer counts as 0.
                try {
                    count = Integer.valueOf(mTvUnreadCount.getText().toString());
                } catch (Exception e) {
                    count = 0;
                }
            }
        }
        return count;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dpValue) {
        // Example: at density 3.0, 20dp gives 60px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
