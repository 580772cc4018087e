/*
 * Shows the signed-in user's question statistics. When the network is up, it requests quotient
 * totals and bonus-state statistics through the user model. The quotient response fills the three
 * rate panels and their raw counts, and the state response fills the total-dividends text and the
 * four status tabs. The tab strip and its pager of MyQuestionFragment pages are built only on the
 * first state response; later responses, triggered by tab selection, only rewrite the tab counts.
 * Without a network the error panel is shown, and reload runs the same checks again.
 */
package com.evsabex.meetanswer.app.my;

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
import com.evsabex.meetanswer.app.my.data.QuotientData;
import com.evsabex.meetanswer.app.personal.data.PersonalTabData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AppUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    desc   : 我的提问，提问数据统计界面
 */

public class MyQuestionActivity extends BaseBackActivity {
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.toolbar_tab)
    TabLayout toolbar_tab;
    @Bind(R.id.vp_content)
    NoScrollViewPager vp_content;

    @Bind(R.id.tv_finishs_percent)
    TextView tv_finishs_percent;

    @Bind(R.id.tv_finishs)
    TextView tv_finishs;

    @Bind(R.id.tv_questions)
    TextView tv_questions;

    @Bind(R.id.tv_acceptances_percent)
    TextView tv_acceptances_percent;

    @Bind(R.id.tv_acceptances)
    TextView tv_acceptances;

    @Bind(R.id.tv_views)
    TextView tv_views;

    @Bind(R.id.tv_reward_percent)
    TextView tv_reward_percent;

    @Bind(R.id.tv_rewardMoney)
    TextView tv_rewardMoney;

    @Bind(R.id.tv_rewardFinishMoney)
    TextView tv_rewardFinishMoney;

    @Bind(R.id.layout_finishs_percent)
    LinearLayout layout_finishs_percent;
    @Bind(R.id.layout_acceptances_percent)
    LinearLayout layout_acceptances_percent;
    @Bind(R.id.layout_reward_percent)
    LinearLayout layout_reward_percent;

    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;

    @Bind(R.id.tv_totalDividends)
    TextView tv_totalDividends;

    /**
     * Stays null until the first initScrollView, which uses that null check to create and attach
     * the adapter only once.
     */
    private ViewPagerAdapter vpAdapter;
    /**
     * The adapter is given this same list, so clearing and refilling it changes the pager's pages
     * before notifyDataSetChanged.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * Index i here matches tab i and the statistics field mapped to it in the refresh loop, so the
     * order of these entries must not change.
     */
    List<PersonalTabData> tabTitleList = new ArrayList<>();
    private IUserModel iUserModel = new UserModel();
    private MySettopUnReadInfoData mySettopUnReadInfoData;
    /**
     * Latest statistics from the server; null until the first successful state response.
     */
    private QuestionDividendsData.StaticStatistics stateStatistics;
    /**
     * Two fixed decimals, e.g. 12.5 is shown as "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * An empty list means the tabs were never built, which the state response uses to choose
     * between building and refreshing.
     */
    List<TextView> tabTitleTextViewList = new ArrayList<TextView>();
    List<ImageView> tabUnReadImageViewList = new ArrayList<ImageView>();

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_question;
    }

    /**
     * Runs before doBusiness, so panel sizes are fixed before any data arrives.
     */
    @Override
    public void initView(View view) {
        initTitleView();
        // Example: a 1080px screen with 70dp converting to 210px leaves 870px, so each of the
        // three panels gets at least 290px.
        int totalWidth = ScreenUtils.getScreenWidth(this) - DpDipConversionUtil.dip2px(this, 70);
        layout_finishs_percent.setMinimumWidth(totalWidth / 3);
        layout_acceptances_percent.setMinimumWidth(totalWidth / 3);
        layout_reward_percent.setMinimumWidth(totalWidth / 3);
    }

    /**
     * Draws a transparent status bar and sizes the status_tx strip to its height so the content
     * starts below it.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // From Android M on, the strip is white and the status bar is switched to light mode;
        // older versions get a black strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Clears every list, tab and pager view first, so a repeated call rebuilds the strip from
     * scratch instead of appending duplicates.
     */
    private void initScrollView() {
        tabTitleList.clear();
        listFragment.clear();
        toolbar_tab.removeAllTabs();
        vp_content.removeAllViews();
        tabUnReadImageViewList.clear();
        tabTitleTextViewList.clear();

        // Each tab entry takes its count from stateStatistics when present and its unread count
        // when that data exists; otherwise the bean keeps its own defaults.
        PersonalTabData bean = new PersonalTabData();
        bean.setName("进行中");
        if (stateStatistics != null)
            bean.setNum(stateStatistics.inProgress);
        if (mySettopUnReadInfoData != null)
            bean.setUnRead(mySettopUnReadInfoData.data.runStpNum);
        // The state number (1 to 4) is what each MyQuestionFragment receives to choose its list.
        bean.setState(1);
        PersonalTabData bean2 = new PersonalTabData();
        bean2.setName("悬赏成功");
        if (stateStatistics != null)
            bean2.setNum(stateStatistics.adopted);
        if (mySettopUnReadInfoData != null)
            bean2.setUnRead(mySettopUnReadInfoData.data.stpSucNum);
        bean2.setState(2);
        PersonalTabData bean3 = new PersonalTabData();
        bean3.setName("悬赏失败");
        if (stateStatistics != null)
            bean3.setNum(stateStatistics.fails);
        if (mySettopUnReadInfoData != null)
            bean3.setUnRead(mySettopUnReadInfoData.data.stpFaiNum);
        bean3.setState(3);
        PersonalTabData bean4 = new PersonalTabData();
        bean4.setName("悬赏无效");
        if (stateStatistics != null)
            bean4.setNum(stateStatistics.invalid);
        bean4.setState(4);
        tabTitleList.add(bean);
        tabTitleList.add(bean2);
        tabTitleList.add(bean3);
        tabTitleList.add(bean4);

        // The adapter and the tab-to-pager link are set up on the first call only.
        if (vpAdapter == null) {
            vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment);
            vp_content.setAdapter(vpAdapter);
            vp_content.setOffscreenPageLimit(2);
            toolbar_tab.setupWithViewPager(vp_content);
        }

        // One fragment per tab, added in tab order, so pager position i shows tab i's state.
        for (int i = 0; i < tabTitleList.size(); i++) {
            listFragment.add(MyQuestionFragment.newInstance(tabTitleList.get(i).getState()));
        }
        vpAdapter.notifyDataSetChanged();
        vp_content.setOffscreenPageLimit(2);
        // Linking again makes the tab layout recreate its tabs from the refreshed adapter, which
        // is why the custom views are applied after this line.
        toolbar_tab.setupWithViewPager(vp_content);

        // Each tab gets its own inflated view; its title and unread dot are kept in lists so later
        // refreshes can reach them by index.
        for (int i = 0; i < tabTitleList.size(); i++) {
            TabLayout.Tab tab = toolbar_tab.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.tab_text, null, false);
            TextView tv_tab = (TextView) view.findViewById(R.id.tv_custom_tab);
            ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_custom_tab);
            ImageView iv_unread = (ImageView) view.findViewById(R.id.iv_unread);
            tabTitleTextViewList.add(tv_tab);
            tabUnReadImageViewList.add(iv_unread);

            // The unread dot shows only for a positive unread count.
            if (tabTitleList.get(i).getUnRead() > 0) {
                iv_unread.setVisibility(View.VISIBLE);
            } else {
                iv_unread.setVisibility(View.GONE);
            }

            // The title is the tab name, a space, then the count, e.g. name + " 5".
            tv_tab.setText(tabTitleList.get(i).getName() + " " + tabTitleList.get(i).getNum());
            // The first tab is styled as selected because the pager starts on page 0.
            if (i == 0) {
                iv_tab.setVisibility(View.VISIBLE);
                tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_tab.setTextColor(getResources().getColor(R.color.color_primary_blue));
            } else {
                iv_tab.setVisibility(View.GONE);
                tv_tab.setTextColor(getResources().getColor(R.color.color_primary_gray));
            }
            tab.setCustomView(view);
        }

        // Selection styles the tab and requests fresh statistics, which then update every tab's
        // count in place.
        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    ImageView iv_tab = (ImageView) tabView.findViewById(R.id.iv_custom_tab);
                    if (iv_tab != null) {
                        iv_tab.setVisibility(View.VISIBLE);
                    }
                    TextView tv_cus = (TextView) tabView.findViewById(R.id.tv_custom_tab);
                    tv_cus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_cus.setTextColor(getResources().getColor(R.color.color_primary_blue));
                    getMySettopBonusStateStatistics(MyQuestionActivity.this);
                }
                // The pager follows the tab by position.
                vp_content.setCurrentItem(tab.getPosition());
            }

            // Unselecting restores the normal weight, gray color and hidden indicator, so only one
            // tab looks active.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv_cus = (TextView) view.findViewById(R.id.tv_custom_tab);
                    if (tv_cus != null) {
                        tv_cus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_cus.setTextColor(getResources().getColor(R.color.color_primary_gray));
                    }
                    ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_custom_tab);
                    if (iv_tab != null) {
                        iv_tab.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Both requests start only when a network is present; their responses fill the screen
     * independently and may arrive in either order.
     */
    @Override
    public void doBusiness(Context mContext) {
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            getQuotient(mContext);
            getMySettopBonusStateStatistics(mContext);
        }
    }

    @Override
    @OnClick({R.id.ib_back, R.id.tv_net_error_reload})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                onBackPressedSupport();
                break;
            case R.id.tv_net_error_reload://重新加载
                // Reload reruns the whole start sequence, including the network check that hides
                // the error panel.
                doBusiness(context);
                break;
        }
    }

    /**
     * Sends empty parameters. The first success builds the tabs; later ones only rewrite the
     * counts.
     */
    public void getMySettopBonusStateStatistics(final Context context) {
        JSONObject params = new JSONObject();
        iUserModel.getMySettopBonusStateStatistics(context, params, new AfterRequestSuccessListener<QuestionDividendsData>() {
            @Override
            public void success(QuestionDividendsData response) {
                if (response != null && response.data != null) {
                    // Shown with a yuan sign and two decimals via df.
                    tv_totalDividends.setText("¥" + df.format(response.data.totalDividends));
                    stateStatistics = response.data.stateStatistics;
                    // An empty title-view list means the tabs were never built, so they are built
                    // now from the stored statistics.
                    if (CommonUtil.isListEmpty(tabTitleTextViewList)) {//第一次初始化
                        initScrollView();
                    } else {
                        for (int i = 0; i < tabTitleTextViewList.size(); i++) {
                            TextView tv_tab = tabTitleTextViewList.get(i);
                            if (tv_tab != null) {
                                // Index 0 to 3 maps to in-progress, adopted, fails and invalid,
                                // the same order the tab entries are created in initScrollView.
                                int num = 0;
                                if (i == 0) {
                                    num = stateStatistics.inProgress;
                                } else if (i == 1) {
                                    num = stateStatistics.adopted;
                                } else if (i == 2) {
                                    num = stateStatistics.fails;
                                } else if (i == 3) {
                                    num = stateStatistics.invalid;
                                }
                                // Rebuilds the title as name plus the new count, matching the
                                // format used when the tab was first drawn.
                                tv_tab.setText(tabTitleList.get(i).name + " " + num);
                            }
                        }
                    }
                }
            }

            @Override
            public void failure() {

            }

            // A parse error message is shown to the user as a toast.
            @Override
            public void parsingError(String errMsg) {
                ToastTool.showCustomToast(context, errMsg);
            }
        });
    }

    /**
     * Sends the login token as toToken, or an empty string when no user is logged in.
     */
    public void getQuotient(final Context context) {
        String toToken = "";
        if (UserManager.getInstance().isLogin()) {
            toToken = UserManager.getInstance().getUserBean().getData().getToken();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("toToken", toToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.getQuotient(context, params, new AfterRequestSuccessListener<QuotientData>() {
            @Override
            public void success(QuotientData response) {
                if (response != null && response.data != null) {
                    // A zero question count shows "0%" directly rather than dividing by zero;
                    // otherwise AppUtil supplies the finished-to-questions percentage.
                    String finishRate = response.data.questions == 0 ? "0%" : AppUtil.getPercentByInteger(
                            response.data.finishs, response.data.questions) + "";
                    // The acceptance rate is guarded the same way on zero views.
                    String acceptanceRate = response.data.views == 0 ? "0%" : AppUtil.getPercentByInteger(
                            response.data.acceptances, response.data.views) + "";
                    //悬赏达成率
                    String rewardRate = response.data.rewardMoney == 0 ? "0%" : AppUtil.getPercentByDouble(
                            response.data.rewardFinishMoney, response.data.rewardMoney) + "";
                    // Each rate goes into its panel, followed by the raw numbers behind it.
                    tv_finishs_percent.setText(finishRate);
                    tv_acceptances_percent.setText(acceptanceRate);
                    tv_reward_percent.setText(rewardRate);
                    tv_finishs.setText(response.data.finishs + "");
                    tv_questions.setText(response.data.questions + "");
                    tv_acceptances.setText(response.data.acceptances + "");
                    tv_views.setText(response.data.views + "");
                    // Reward amounts are printed as plain concatenated numbers, without the df
                    // formatting used for total dividends.
                    tv_rewardMoney.setText(response.data.rewardMoney + "");
                    tv_rewardFinishMoney.setText(response.data.rewardFinishMoney + "");

                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String errMsg) {
                ToastTool.showCustomToast(context, errMsg);
            }
        });
    }
}
