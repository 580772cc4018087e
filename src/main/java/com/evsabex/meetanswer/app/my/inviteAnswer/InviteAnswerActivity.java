/*
 * Shows an "invite answer" screen made of a status-bar spacer, a total-dividends label and a
 * non-swiping view pager holding one list fragment. initView sizes and colours the spacer.
 * doBusiness checks connectivity and either shows the network-error layout or builds the pager.
 * The reload text on the error layout calls doBusiness again. The activity passes its
 * tv_totalDividends view into the fragment, and the fragment writes the invitation total there
 * when its data arrives.
 */
package com.evsabex.meetanswer.app.my.inviteAnswer;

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
import com.evsabex.meetanswer.app.my.data.MySettopUnReadInfoData;
import com.evsabex.meetanswer.app.my.data.QuestionDividendsData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class InviteAnswerActivity extends BaseBackActivity {
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.tv_totalDividends)
    TextView tv_totalDividends;

    @Bind(R.id.vp_content)
    NoScrollViewPager vp_content;

    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;

    /**
     * This is the same list object the ViewPagerAdapter is built with, so adding a fragment here
     * and then calling notifyDataSetChanged adds a page.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    private ViewPagerAdapter vpAdapter;

    private IUserModel iUserModel = new UserModel();
    private QuestionDividendsData.StaticStatistics stateStatistics;
    private MySettopUnReadInfoData mySettopUnReadInfoData;

    @Override
    public int bindLayout() {
        return R.layout.activity_invite_answer;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        initTitleView();
    }

    /**
     * The status bar is made transparent, so status_tx acts as a spacer whose height is the
     * status-bar height and keeps content below it. On API 23 and above the spacer is white and
     * light status-bar mode is requested. Below that it is black.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusheight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusheight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else
            status_tx.setBackgroundColor(Color.BLACK);
    }

    List<TextView> tabTitleTextViewList = new ArrayList<>();
    List<ImageView> tabUnReadImageViewList = new ArrayList<>();

    /**
     * Clears the pager's child views and both tab lists, and creates the adapter only on the first
     * call. listFragment itself is not cleared, so each call appends one more
     * InviteAnswerFragment. For example, two successful reloads leave the list with two fragments.
     */
    private void initScrollView() {
        vp_content.removeAllViews();
        tabUnReadImageViewList.clear();
        tabTitleTextViewList.clear();
        if (vpAdapter == null) {
            vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment);
            vp_content.setAdapter(vpAdapter);
            vp_content.setOffscreenPageLimit(2);//设置viewPager预先加载的页面数
        }

        // The fragment receives the activity's own total label, so the total shown in the header
        // comes from the fragment's response.
        listFragment.add(InviteAnswerFragment.newInstance(tv_totalDividends));
        vpAdapter.notifyDataSetChanged();
        vp_content.setOffscreenPageLimit(2);//设置viewPager预先加载的页面数
    }

    @Override
    @OnClick({R.id.ib_back, R.id.tv_net_error_reload})
    public void widgetClick(View v) {
        // Ids other than the two cases fall through and do nothing.
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressedSupport();
                break;
            case R.id.tv_net_error_reload:
                // Reload reruns the full connectivity check rather than rebuilding the pager
                // directly.
                doBusiness(context);
                break;
        }
    }


    @Override
    public void doBusiness(Context mContext) {
        // When offline, only the error layout is shown and the pager is left untouched. When
        // online, the error layout is hidden and the pager is (re)built.
        if (!NetUtils.isNetConnected(this))
            layout_net_error.setVisibility(View.VISIBLE);
        else {
            layout_net_error.setVisibility(View.GONE);
            initScrollView();
        }
    }
}
