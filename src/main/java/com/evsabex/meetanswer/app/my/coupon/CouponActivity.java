/*
 * Builds the coupon list screen. bindLayout names the layout, and initView runs two setup steps in
 * order. First comes the title area: a spacer view is sized to the status bar, and a title bar
 * with a back icon is added. Then comes a row of three tabs with custom label views, and a tab
 * listener keeps their styling in step with the current selection. The three bound fields must
 * already be filled by the view binder before initView runs, since both steps write to them;
 * initParms and doBusiness do nothing.
 */
package com.evsabex.meetanswer.app.my.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

/***
 * 优惠券列表
 */
public class CouponActivity extends BaseBackActivity {
    /**
     * Container that receives the title bar view built in initTitleView.
     */
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    /**
     * Spacer whose height is set to the status-bar height, so content starts below the transparent
     * status bar.
     */
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.toolbar_tab)
    TabLayout toolbar_tab;

    /**
     * Empty, so any bundle passed to this screen is ignored.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initView(View view) {
        initTitleView();
        //初始化菜单
        initTab();

    }

    /**
     * Order matters here: the status bar is made transparent before the spacer is sized, so the
     * spacer takes the place the bar now overlaps.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int getStatusHeight = WindowsUtil.getStatusHeight(this);

        status_tx.setHeight(getStatusHeight);

        // Only from API 23 does this branch paint the spacer white and switch the status bar mode;
        // older versions keep a black spacer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("优惠券");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);

        // The left back icon hands its tap to onBackPressedSupport.
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });


        // The title view is built from the model and the listener set above, so both must be
        // configured before this call.
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }


    /**
     * Creates one tab per label, and calling removeAllTabs first means a second call rebuilds the
     * row rather than adding to it. Tabs are added empty in one pass and then given custom views
     * by position in a second pass.
     */
    private void initTab() {
        String[] tabList = new String[]{"默认", "即将到期", "无效券"};

        toolbar_tab.removeAllTabs();
        for (int i = 0; i < tabList.length; i++) {
            toolbar_tab.addTab(toolbar_tab.newTab());
        }

        for (int i = 0; i < tabList.length; i++) {
            TabLayout.Tab tab = toolbar_tab.getTabAt(i);
            // Inflated without a parent, then attached to the tab through setCustomView.
            View inflate = LayoutInflater.from(this).inflate(R.layout.tab_text, null, false);
            TextView tv_custom_tab = inflate.findViewById(R.id.tv_custom_tab);
            ImageView iv_custom_tab = inflate.findViewById(R.id.iv_custom_tab);
            tv_custom_tab.setText(tabList[i] + "");
            // Tab 0 is styled as selected by hand. TabLayout selects the first added tab before
            // the listener below is registered, so onTabSelected never runs for it.
            if (i == 0) {
                iv_custom_tab.setVisibility(View.VISIBLE);
                tv_custom_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_custom_tab.setTextColor(getResources().getColor(R.color.color_primary_blue));
            } else {
                iv_custom_tab.setVisibility(View.GONE);
                tv_custom_tab.setTextColor(getResources().getColor(R.color.color_primary_gray));
            }
            tab.setCustomView(inflate);
        }

        // The selected tab shows its icon with bold blue text, and the unselected one reverts to
        // normal gray with its icon gone. This matches the initial state set in the loop above.
        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    ImageView iv_custom_tab = (ImageView) customView
                            .findViewById(R.id.iv_custom_tab);
                    if (iv_custom_tab != null) {
                        iv_custom_tab.setVisibility(View.VISIBLE);
                    }
                    TextView tv_custom_tab = (TextView) customView.findViewById(R.id.tv_custom_tab);
                    tv_custom_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_custom_tab.setTextColor(getResources().getColor(R.color.color_primary_blue));
                    if (tab.getPosition() == 0) {

                    } else if (tab.getPosition() == 1) {

                    } else if (tab.getPosition() == 2) {

                    } else {
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv_custom_tab = (TextView) customView.findViewById(R.id.tv_custom_tab);
                    if (tv_custom_tab != null) {
                        tv_custom_tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_custom_tab.setTextColor(getResources().getColor(R.color.color_primary_gray));

                    }
                    ImageView iv_custom_tab = (ImageView) customView.findViewById(R.id.iv_custom_tab);
                    if (iv_custom_tab != null) {
                        iv_custom_tab.setVisibility(View.GONE);
                    }
                }
            }

            // Tapping the tab that is already selected changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    @Override
    @OnClick({})
    public void widgetClick(View v) {
        if (!isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
            }
        }
    }


}
