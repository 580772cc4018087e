/*
 * A screen that shows the invite-purchase total in a header and the answer list in a non-swipeable
 * pager. initView sets up the status-bar area. doBusiness checks the network and either shows the
 * error layout or adds the list fragment to the pager. The reload button runs doBusiness again.
 * The header TextView is handed to the fragment, which writes the total into it when data arrives.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;
import com.evsabex.meetanswer.app.customView.viewpaper.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InviteBuyActivity extends BaseBackActivity {
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.vp_content)
    NoScrollViewPager vp_content;
    private ViewPagerAdapter vpAdapter;
    private List<Fragment> listFragment = new ArrayList<>();

    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @Bind(R.id.tv_invitationTotalMoney)
    TextView tv_invitationTotalMoney;


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_invite_buy;
    }

    @Override
    public void initView(View view) {
        initTitleView();
    }

    private void initTitleView() {
        // The bar is made transparent, so a TextView the height of the status bar is sized to fill
        // the space behind it.
        this.steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(InviteBuyActivity.this);
        status_tx.setHeight(statusHeight);
        // On Android 6.0 and later the status-bar icons can be drawn dark, so a white strip is
        // used with light mode. Older versions get a black strip so light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    List<TextView> tabTitleTextViewList = new ArrayList<>();
    List<ImageView> tabUnReadImageViewList = new ArrayList<>();

    /**
     * Sets up the pager and adds the list fragment to it.
     */
    private void initScrollView() {
        vp_content.removeAllViews();
        tabUnReadImageViewList.clear();
        tabTitleTextViewList.clear();

        // The adapter is created only on the first call. Later calls reuse it over the same
        // listFragment list.
        if (vpAdapter == null) {
            vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment);
            vp_content.setAdapter(vpAdapter);
            vp_content.setOffscreenPageLimit(1);
        }
        // Each call appends another fragment to listFragment, and notifyDataSetChanged makes the
        // pager pick it up. The fragment receives the header TextView so it can set the total
        // itself.
        listFragment.add(InviteBuyFragment.newInstance(tv_invitationTotalMoney));
        vpAdapter.notifyDataSetChanged();
        vp_content.setOffscreenPageLimit(2);
    }


    /**
     * Runs on start and again from the reload button. With no connection only the error layout is
     * shown. With a connection the error layout is hidden and the pager is set up.
     */
    @Override
    public void doBusiness(Context mContext) {
        //判断网络是否OK
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            initScrollView();
        }
    }

    @OnClick({R.id.ib_back, R.id.tv_net_error_reload})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressedSupport();
                break;
            case R.id.tv_net_error_reload:
                // Reload repeats the whole network check, so the error layout stays up while the
                // device is still offline.
                doBusiness(context);
                break;

            default:
                break;
        }
    }

}
