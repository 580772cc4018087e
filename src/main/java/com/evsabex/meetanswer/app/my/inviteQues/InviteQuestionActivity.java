/*
 * Shows the user's invited questions in four status tabs, with a total-dividends figure above
 * them. doBusiness either shows the network-error layout or requests statistics. The success
 * callback writes the total and keeps the per-status counts; on the first good reply it builds the
 * tabs, pager and fragments through initScrollView, and later replies only rewrite the tab labels.
 * Selecting a tab highlights it and requests the statistics again, so the counts refresh on each
 * switch. The tab label list also records whether the tabs were built.
 */
package com.evsabex.meetanswer.app.my.inviteQues;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;
import com.evsabex.meetanswer.app.customView.viewpaper.ViewPagerAdapter;
import com.evsabex.meetanswer.app.my.data.MySettopUnReadInfoData;
import com.evsabex.meetanswer.app.my.data.QuestionDividendsData;
import com.evsabex.meetanswer.app.personal.data.PersonalTabData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InviteQuestionActivity extends BaseBackActivity {
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.toolbar_tab)
    TabLayout toolbar_tab;
    @Bind(R.id.vp_content)
    NoScrollViewPager vp_content;
    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @Bind(R.id.tv_totalDividends)
    TextView tv_totalDividends;

    /**
     * Created once in initScrollView and reused; it pages over listFragment, so refilling that
     * list and notifying the adapter changes the pages.
     */
    private ViewPagerAdapter vpAdapter;
    private List<Fragment> listFragment = new ArrayList<>();
    List<PersonalTabData> tabTitleList = new ArrayList<>();
    private IUserModel iUserModel = new UserModel();
    /**
     * Money always shows two fixed decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * 小红点
     */
    private MySettopUnReadInfoData mySettopUnReadInfoData;
    /**
     * Per-status counts from the latest successful reply; it is null until then, and
     * initScrollView then leaves the tab counts unset.
     */
    private QuestionDividendsData.StaticStatistics stateStatistics;
    /**
     * 用于存储自定义的TextView的Tab
     */
    List<TextView> tabTitleTextViewList = new ArrayList<>();
    /**
     * Unread-dot views, one per tab in tab order, filled alongside the label list in
     * initScrollView; both lists are cleared whenever the tabs are rebuilt.
     */
    List<ImageView> tabUnReadImageViewList = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_invite_question;
    }

    @Override
    public void initView(View view) {
        // Only the status-bar strip is set up here; the tabs wait for the first statistics reply
        // because their labels carry its counts.
        initTitleView();
        int width = ScreenUtils.getScreenWidth(this) - DpDipConversionUtil.dip2px(this, 70);
    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // status_tx takes the status bar's height, so the content starts below the transparent
        // status bar.
        int height = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(height);
        // From API 23 the status bar can use dark icons, so the strip is white with light mode;
        // older versions keep white icons, so the strip is black to keep them visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * 初始化scrollView
     */
    private void initScrollView() {
        //清空数据
        tabTitleList.clear();
        // Everything from a previous build is dropped first, so the pages, tabs and view lists are
        // rebuilt together from the four entries below.
        listFragment.clear();
        toolbar_tab.removeAllTabs();
        vp_content.removeAllViews();
        tabUnReadImageViewList.clear();
        tabTitleTextViewList.clear();
        //进行中
        PersonalTabData tabData = new PersonalTabData();
        tabData.setName("进行中");
        // Each tab carries a state from 1 to 4 that its fragment is created with; counts and
        // unread numbers are set only when their data is present.
        if (stateStatistics != null) tabData.setNum(stateStatistics.inProgress);
        if (mySettopUnReadInfoData != null)
            tabData.setUnRead(mySettopUnReadInfoData.data.runStpNum);
        tabData.setState(1);
        //悬赏成功
        PersonalTabData tabData1 = new PersonalTabData();
        tabData1.setName("悬赏成功");
        if (stateStatistics != null) tabData1.setNum(stateStatistics.adopted);
        if (mySettopUnReadInfoData != null)
            tabData1.setUnRead(mySettopUnReadInfoData.data.stpSucNum);
        tabData1.setState(2);
        //悬赏失败
        PersonalTabData tabData2 = new PersonalTabData();
        tabData2.setName("悬赏失败");
        if (stateStatistics != null) tabData2.setNum(stateStatistics.fails);
        if (mySettopUnReadInfoData != null)
            tabData2.setUnRead(mySettopUnReadInfoData.data.stpFaiNum);
        tabData2.setState(3);
        //悬赏无效
        PersonalTabData tabData3 = new PersonalTabData();
        tabData3.setName("悬赏无效");
        if (stateStatistics != null) tabData3.setNum(stateStatistics.invalid);
        tabData3.setState(4);

        tabTitleList.add(tabData);
        tabTitleList.add(tabData1);
        tabTitleList.add(tabData2);
        tabTitleList.add(tabData3);

        // Adapter, page limit and tab link are set up only on the first call; later calls reuse
        // the adapter and only refill its fragment list.
        if (vpAdapter == null) {
            vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment);
            vp_content.setAdapter(vpAdapter);
            // Keeps up to two pages on each side of the current one alive, e.g. from the first tab
            // the second and third stay loaded.
            vp_content.setOffscreenPageLimit(2);
            toolbar_tab.setupWithViewPager(vp_content);
        }
        for (int i = 0; i < tabTitleList.size(); i++) {
            listFragment.add(InviteQuestionFragment.newInstance(tabTitleList.get(i).getState()));
        }
        vpAdapter.notifyDataSetChanged();

        vp_content.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so it runs again after
        // the four fragments are added; getTabAt below relies on one tab per entry of
        // tabTitleList.
        toolbar_tab.setupWithViewPager(vp_content);

        for (int i = 0; i < tabTitleList.size(); i++) {
            TabLayout.Tab tabAt = toolbar_tab.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.tab_text, null, false);
            TextView tvCustomTab = (TextView) view.findViewById(R.id.tv_custom_tab);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_custom_tab);

            ImageView imUnRead = (ImageView) view.findViewById(R.id.iv_unread);
            tabTitleTextViewList.add(tvCustomTab);
            tabUnReadImageViewList.add(imUnRead);
            // The unread dot shows only for a positive unread count.
            if (tabTitleList.get(i).getUnRead() > 0) {
                imUnRead.setVisibility(View.VISIBLE);
            } else {
                imUnRead.setVisibility(View.GONE);
            }

            // The label reads name, space, count, e.g. "进行中 3".
            tvCustomTab.setText(tabTitleList.get(i).getName() + " " + tabTitleList.get(i).getNum());
            // The first tab starts selected, so it is drawn bold and blue with its marker shown;
            // the listener below handles styling on later changes.
            if (i == 0) {
                imageView.setVisibility(View.VISIBLE);
                tvCustomTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvCustomTab.setTextColor(getResources().getColor(R.color.color_primary_blue));
            } else {
                imageView.setVisibility(View.GONE);
                tvCustomTab.setTextColor(getResources().getColor(R.color.color_primary_gray));
            }
            tabAt.setCustomView(view);
        }

        // Selection restyles the new tab, requests fresh statistics so the label counts update,
        // and moves the pager; unselection returns the old tab to normal gray and hides its
        // marker.
        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    ImageView imageView = (ImageView) customView.findViewById(R.id.iv_custom_tab);
                    if (imageView != null) imageView.setVisibility(View.VISIBLE);
                    TextView tvCustomTab = (TextView) customView.findViewById(R.id.tv_custom_tab);
                    tvCustomTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvCustomTab.setTextColor(getResources().getColor(R.color.color_primary_blue));
                    getMyInvitationSettopStatistics(InviteQuestionActivity.this);
                }
                vp_content.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvCustomTab = (TextView) customView.findViewById(R.id.tv_custom_tab);
                    if (tvCustomTab != null) {
                        tvCustomTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvCustomTab.setTextColor(getResources().getColor(R.color.color_primary_gray));
                    }
                    ImageView imageView = (ImageView) customView.findViewById(R.id.iv_custom_tab);
                    if (imageView != null) imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        // Without a connection only the error layout is shown and no request is made; its reload
        // text calls doBusiness again.
        if (!NetUtils.isNetConnected(this)) { //先判断网络
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            //获取数据
            getMyInvitationSettopStatistics(mContext);
        }
    }

    @Override
    @OnClick({R.id.ib_back, R.id.tv_net_error_reload})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回键
                onBackPressedSupport();
                break;
            case R.id.tv_net_error_reload://网络错误时重新点击
                // Re-runs the connectivity check, so the error layout hides and the request is
                // sent once the network is back.
                doBusiness(context);
                break;
        }
    }

    /**
     * 获取网络数据
     */
    public void getMyInvitationSettopStatistics(Context context) {
        // The request carries no parameters.
        JSONObject params = new JSONObject();
        iUserModel.getMyInvitationSettopStatistics(context, params, new AfterRequestSuccessListener<QuestionDividendsData>() {
            @Override
            public void success(QuestionDividendsData result) {
                // A null reply or null data leaves the screen as it was.
                if (result != null && result.data != null) {
                    // The total gets a yuan sign and two decimals, e.g. 8 becomes "¥8.00".
                    tv_totalDividends.setText("¥" + df.format(result.data.totalDividends));
                    stateStatistics = result.data.stateStatistics;

                    // An empty label list means the tabs were never built, so the first good reply
                    // builds them; afterwards only the label texts change.
                    if (CommonUtil.isListEmpty(tabTitleTextViewList)) {
                        initScrollView();
                    } else {
                        for (int i = 0; i < tabTitleTextViewList.size(); i++) {
                            TextView textView = tabTitleTextViewList.get(i);
                            if (textView != null) {
                                int num = 0;
                                // Index order here must match the tab order in initScrollView: in
                                // progress, adopted, fails, invalid; e.g. adopted 5 gives the
                                // second label "悬赏成功 5".
                                if (i == 0) {
                                    num = stateStatistics.inProgress;
                                } else if (i == 1) {
                                    num = stateStatistics.adopted;
                                } else if (i == 2) {
                                    num = stateStatistics.fails;
                                } else if (i == 3) {
                                    num = stateStatistics.invalid;
                                }
                                textView.setText(tabTitleList.get(i).name + " " + num);
                            }
                        }
                    }
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                // A reply that cannot be parsed only shows its message as a toast.
                ToastTool.showCustomToast(context, msg);
            }
        });
    }
}
