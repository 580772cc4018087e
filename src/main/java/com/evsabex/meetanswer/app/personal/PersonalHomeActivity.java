/*
 * Shows another user's profile page in one of two modes chosen by the isAnswer launch flag. In
 * answerer mode it shows a single answers tab, a follow button and satisfaction counts; in asker
 * mode it shows four reward-state tabs and question statistics. doBusiness asks
 * PersonalHomePresenter for the profile and for either satisfaction or quotient data, and the
 * results come back through the IPersonalHomeView callbacks. The loaded profile is kept in home.
 * After a successful request, the follow and shield actions flip its isFollw and isShield flags
 * locally and update the header icons to match. Tab titles gain counts when a
 * REFRESH_HOME_PAGE_TAB_COUNT event arrives on RxBus.
 */
package com.evsabex.meetanswer.app.personal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;
import com.evsabex.meetanswer.app.customView.viewpaper.ViewPagerAdapter;
import com.evsabex.meetanswer.app.my.data.QuotientData;
import com.evsabex.meetanswer.app.my.data.SatisfactionData;
import com.evsabex.meetanswer.app.personal.data.HomePageListData;
import com.evsabex.meetanswer.app.personal.data.PersonalHomeData;
import com.evsabex.meetanswer.app.personal.data.PersonalTabData;
import com.evsabex.meetanswer.app.personal.iview.IPersonalHomeView;
import com.evsabex.meetanswer.event.RefreshInviteEvent;
import com.evsabex.meetanswer.event.RefreshMallEvent;
import com.evsabex.meetanswer.share.ShareInviteOtherUserCardDialog;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情页面
 */

public class PersonalHomeActivity extends BaseBackActivity implements IPersonalHomeView {
    /**
     * These fields are filled by the ViewBinder above. They are null before bind runs and again
     * after unbind.
     */
    @Bind(R.id.status_tx)
    TextView status_tx;//导航栏占位
    @Bind(R.id.titleText)
    TextView titleText;//标题
    @Bind(R.id.tv_name)
    TextView tv_name;//名字
    @Bind(R.id.tv_memo)
    TextView tv_memo;//简介
    @Bind(R.id.iv_head)
    ImageView iv_head;
    /**
     * This ImageView is the follow toggle. Its background is mine_icon_follow2 when isFollw is 1
     * or 2 (or when the user is shielded), and mine_icon_follow1 otherwise.
     */
    @Bind(R.id.tv_follow_title)
    ImageView tv_follow_title;
    @Bind(R.id.ib_shield)
    ImageButton ib_shield;//屏蔽
    @Bind(R.id.iv_hasAuth)
    ImageView iv_hasAuth;//是否认证名片
    @Bind(R.id.tv_fans)
    TextView tv_fans;//粉丝数
    @Bind(R.id.layout_answer)//回答者则显示
    LinearLayout layout_answer;
    @Bind(R.id.layout_question)//提问者则显示
    LinearLayout layout_question;
    @Bind(R.id.tv_finishs_percent)
    TextView tv_finishs_percent;//成功解决百分比
    @Bind(R.id.tv_finishs)
    TextView tv_finishs;//成功解决
    @Bind(R.id.tv_questions)
    TextView tv_questions;//总提问
    @Bind(R.id.tv_acceptances_percent)
    TextView tv_acceptances_percent;//提问被抢答百分比
    @Bind(R.id.tv_acceptances)
    TextView tv_acceptances;//被抢答
    @Bind(R.id.tv_views)
    TextView tv_views;
    @Bind(R.id.tv_reward_percent)
    TextView tv_reward_percent;//悬赏百分比
    @Bind(R.id.tv_rewardMoney)
    TextView tv_rewardMoney;//总悬赏
    @Bind(R.id.tv_rewardFinishMoney)
    TextView tv_rewardFinishMoney;//成功支付的赏金
    @Bind(R.id.tv_support_num)
    TextView tv_support_num;//回答的觉得很赞个数
    @Bind(R.id.tv_opposition_num)
    TextView tv_opposition_num;//回答的没有帮助个数
    @Bind(R.id.layout_keyword)
    LinearLayout layout_keyword;

    @Bind(R.id.toolbar_tab)
    TabLayout toolbar_tab;
    @Bind(R.id.vp_content)
    NoScrollViewPager vp_content;
    @Bind(R.id.layout_user_info)
    LinearLayout layout_user_info;
    @Bind(R.id.view_line)
    View view_line;
    /**
     * The adapter is created while listFragment is still empty. The fragments are added afterwards
     * in initScrollView, which is why notifyDataSetChanged is called there.
     */
    private ViewPagerAdapter vpAdapter;
    private List<Fragment> listFragment = new ArrayList<>();
    private boolean isAnswer = false;
    private PersonalHomePresenter personalHomePresenter;
    /**
     * home stays null until getUserHome delivers a profile. Every click handler and callback that
     * reads it checks for null first, so taps made before loading finishes do nothing.
     */
    private PersonalHomeData.PersonalHome home;
    private String toToken;
    /**
     * Holds the follow state as first loaded. addOrCancelFollowBack uses it so that re-following
     * after an unfollow restores mutual follow (2) rather than plain follow (1).
     */
    private int initIsFollw = 0;//0：未关注，1 已关注 2：互相关注

    /**
     * toToken keeps its previous value when the bundle has no string for that key. isAnswer falls
     * back to false through getBoolean's default.
     */
    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            if (parms.getString("toToken") != null) {
                toToken = parms.getString("toToken");
            }
            isAnswer = parms.getBoolean("isAnswer");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_personal_home;
    }

    @Override
    public void initView(View view) {
        // The registration made here is removed in onDestroy. It is what lets refresTabCount
        // receive tab-count events.
        RxBus.getDefault().register(this);
        personalHomePresenter = new PersonalHomePresenter(this);
        initTitleView();
        initScrollView();

    }


    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // The spacer view takes the status bar's height, so content drawn under the transparent
        // status bar starts below it.
        int height = WindowsUtil.getStatusHeight(PersonalHomeActivity.this);
        status_tx.setHeight(height);
        // Dark status-bar icons are only available from API 23, so older versions get a black
        // spacer behind the default light icons.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        }else{
            status_tx.setBackgroundColor(Color.BLACK);
        }
        // Answerer mode shows the user info block, follow button and answer stats, with a 0.5dp
        // divider. Asker mode hides those, shows a fixed title and the question stats, and uses a
        // 6dp divider.
        if (isAnswer) {
            view_line.getLayoutParams().height = DpDipConversionUtil.dip2px(PersonalHomeActivity.this, 0.5f);
            titleText.setVisibility(View.GONE);
            layout_user_info.setVisibility(View.VISIBLE);
            tv_follow_title.setVisibility(View.VISIBLE);
            layout_answer.setVisibility(View.VISIBLE);
            layout_question.setVisibility(View.GONE);
        } else {
            view_line.getLayoutParams().height = DpDipConversionUtil.dip2px(PersonalHomeActivity.this, 6f);
            titleText.setText("提问者信息");
            titleText.setVisibility(View.VISIBLE);
            layout_user_info.setVisibility(View.GONE);
            tv_follow_title.setVisibility(View.GONE);
            layout_answer.setVisibility(View.GONE);
            layout_question.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds one keyword chip per value taken from city, position, learning and opName, in that
     * order. Duplicates are kept. removeAllViews runs first so that a repeated profile load does
     * not stack a second set of chips.
     */
    private void addKeyWordView(PersonalHomeData.PersonalHome home) {
        if (home != null) {
            layout_keyword.removeAllViews();
            List<String> keywordList = new ArrayList<>();
            if (!TextUtils.isEmpty(home.cityNameKeyWord)) {
                // City names are split on the ASCII comma only, while the three fields below also
                // accept the full-width comma.
                if (home.cityNameKeyWord.contains(",")) {
                    String[] cityArr = home.cityNameKeyWord.split(",");
                    for (String city : cityArr) {
                        keywordList.add(city);
                    }

                } else {
                    keywordList.add(home.cityNameKeyWord);
                }
            }
            if (!StringUtils.isEmpty(home.position)) {
                // When both commas appear, the full-width one wins: "A，B,C" gives "A" and "B,C".
                // split drops trailing empty pieces, so "A," yields only "A", but an inner gap
                // such as "A,,B" keeps an empty piece that becomes an empty chip.
                if (home.position.contains("，")) {
                    String[] occupationThresholdNamesArr = home.position.split("，");
                    for (String m : occupationThresholdNamesArr) {
                        keywordList.add(m);
                    }
                } else if (home.position.contains(",")) {
                    String[] occupationThresholdNamesArr = home.position.split(",");
                    for (String m : occupationThresholdNamesArr) {
                        keywordList.add(m);
                    }
                } else {
                    keywordList.add(home.position);
                }
            }

            if (!StringUtils.isEmpty(home.learning)) {
                if (home.learning.contains("，")) {
                    String[] leaningCateNameArr = home.learning.split("，");
                    for (String m : leaningCateNameArr) {
                        keywordList.add(m);
                    }
                } else if (home.learning.contains(",")) {
                    String[] leaningCateNameArr = home.learning.split(",");
                    for (String m : leaningCateNameArr) {
                        keywordList.add(m);
                    }
                } else {
                    keywordList.add(home.learning);
                }
            }
            if (!StringUtils.isEmpty(home.opName)) {
                if (home.opName.contains("，")) {
                    String[] opNameArr = home.opName.split("，");
                    for (String m : opNameArr) {
                        keywordList.add(m);
                    }
                } else if (home.opName.contains(",")) {
                    String[] opNameArr = home.opName.split(",");
                    for (String m : opNameArr) {
                        keywordList.add(m);
                    }
                } else {
                    keywordList.add(home.opName);
                }
            }

            // The whole row is hidden when none of the four fields produced a keyword.
            if (!CommonUtil.isListEmpty(keywordList)) {
                layout_keyword.setVisibility(View.VISIBLE);
                for (String memo : keywordList) {
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The item is inflated without a parent, so its root layout params are dropped
                    // and mParams (wrap content) supplies them.
                    View itemView = LayoutInflater.from(this).inflate(R.layout.view_keyword, null);
                    TextView tv_keyword = (TextView) itemView.findViewById(R.id.tv_keyword);
                    tv_keyword.setTextColor(Color.parseColor("#868B95"));
                    tv_keyword.setText(memo);
                    // The margin is 15 raw pixels, not dp, so the physical gap between chips
                    // depends on screen density.
                    mParams.rightMargin = 15;
                    layout_keyword.addView(itemView, mParams);
                }
            } else {
                layout_keyword.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 回答者没有标签，只有一个列表
     */
    private List<PersonalTabData> tabTitleList = new ArrayList<>();

    /**
     * Builds the tab list for the current mode and creates one PersonalQuestionListFragment per
     * tab from that tab's state, type and toToken. It then swaps each tab's label for the tab_text
     * layout, so the selection styling is controlled in this class.
     */
    private void initScrollView() {
        tabTitleList.clear();
        if (isAnswer) {
            PersonalTabData data = new PersonalTabData();
            data.setName("TA的回答");
            // Type 2 marks the answer list; no state is set for it.
            data.setType(2);

            tabTitleList.add(data);
        } else {
            // Asker mode uses four reward lists of type 1 with states 1 to 4. Their order here
            // must match the index mapping in refresTabCount.
            PersonalTabData data1 = new PersonalTabData();
            data1.setName("进行中");
            data1.setState(1);
            data1.setType(1);
            PersonalTabData data2 = new PersonalTabData();
            data2.setName("悬赏成功");
            data2.setState(2);
            data2.setType(1);
            PersonalTabData data3 = new PersonalTabData();
            data3.setName("悬赏失败");
            data3.setState(3);
            data3.setType(1);
            PersonalTabData data4 = new PersonalTabData();
            data4.setName("悬赏无效");
            data4.setState(4);
            data4.setType(1);
            tabTitleList.add(data1);
            tabTitleList.add(data2);
            tabTitleList.add(data3);
            tabTitleList.add(data4);
        }
        // At this point listFragment is empty, so this first link to the pager creates no tabs.
        vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment);
        vp_content.setAdapter(vpAdapter);
        vp_content.setOffscreenPageLimit(2);
        toolbar_tab.setupWithViewPager(vp_content);
        for (int i = 0; i < tabTitleList.size(); i++) {
            listFragment.add(PersonalQuestionListFragment.newInstance(tabTitleList.get(i).getState(), tabTitleList.get(i).getType(), toToken));
        }
        vpAdapter.notifyDataSetChanged();
        vp_content.setOffscreenPageLimit(2);
        // The pager is linked again after the pages exist, so the tab layout holds one tab per
        // fragment before the custom views are attached. setupWithViewPager rebuilds the tabs, so
        // calling it again later would discard those custom views.
        toolbar_tab.setupWithViewPager(vp_content);
        for (int i = 0; i < tabTitleList.size(); i++) {
            TabLayout.Tab tab = toolbar_tab.getTabAt(i);
            View customView = LayoutInflater.from(this).inflate(R.layout.tab_text,null,false);
            final TextView textView = (TextView) customView.findViewById(R.id.tv_custom_tab);
            ImageView iv_custom_tab = (ImageView) customView.findViewById(R.id.iv_custom_tab);
            textView.setText("" + tabTitleList.get(i).getName());
            // The single answer tab is bold black with no indicator image. In asker mode, tab 0
            // starts highlighted (bold, blue, indicator shown) because the pager opens on page 0,
            // and the other tabs start gray.
            if (tabTitleList.get(i).getType() == 2) {
                iv_custom_tab.setVisibility(View.GONE);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                textView.setTextColor(getResources().getColor(R.color.black));
            } else {
                if (i == 0) {
                    iv_custom_tab.setVisibility(View.VISIBLE);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                    textView.setTextColor(getResources().getColor(R.color.color_primary_blue));
                } else {
                    iv_custom_tab.setVisibility(View.GONE);
                    textView.setTextColor(getResources().getColor(R.color.color_primary_gray));
                }
            }
            tab.setCustomView(customView);
        }
        // Restyles the newly selected and unselected tabs, and moves the pager to the selected
        // tab's position.
        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final View view = tab.getCustomView();
                if (view != null) {
                    final ImageView iv_custom_tab = (ImageView) view.findViewById(R.id.iv_custom_tab);
                    if (iv_custom_tab != null) {
                        iv_custom_tab.setVisibility(View.VISIBLE);
                    }
                    TextView textView = (TextView) view.findViewById(R.id.tv_custom_tab);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                    textView.setTextColor(PersonalHomeActivity.this.getResources().getColor(R.color.color_primary_blue));
                }
                vp_content.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.tv_custom_tab);
                    if (textView != null) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setTextColor(PersonalHomeActivity.this.getResources().getColor(R.color.color_primary_gray));
                    }
                    final ImageView iv_custom_tab = (ImageView) view.findViewById(R.id.iv_custom_tab);
                    if (iv_custom_tab != null) {
                        iv_custom_tab.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Loads the profile, then either satisfaction (answerer) or quotient (asker) data. With an
     * empty toToken, only getUserHomeDetail runs, and it also returns without sending a request.
     */
    @Override
    public void doBusiness(Context mContext) {
        getUserHomeDetail();
        if (!StringUtils.isEmpty(toToken)) {
            if (isAnswer) {
                personalHomePresenter.getSatisfaction(PersonalHomeActivity.this, toToken);//获取回答者的满意度
            } else {
                personalHomePresenter.getQuotient(PersonalHomeActivity.this, toToken);//获取提问者的智商
            }
        }
    }

    /**
     * Serves all six bound clicks. The id-based fast-click check is a second guard on top of the
     * binder's debouncing.
     */
    @Override
    @OnClick({R.id.ib_back, R.id.iv_head, R.id.tv_follow_title, R.id.ib_shield, R.id.tv_share,R.id.tv_ask_he})
    public void widgetClick(View v) {
        // 防止快速点击
        if (CommonUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressedSupport();
                break;
            case R.id.iv_head:
                // The avatar opens full screen only after the profile has loaded, because the
                // image URL comes from home.
                if (home != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("imageUrl", home.userImg);
                    bundle.putBoolean("isHead", true);
                    Router.build("PhotoViewActivity")
                            .with(bundle)
                            .go(context);
                }
                break;
            case R.id.tv_follow_title:
                addOrCancelFollow();
                break;
            case R.id.ib_shield:
                showShieldPop(v);
                break;
            case R.id.tv_ask_he:
                // Passes the viewed user's token as shareTk to the ask screen, and does nothing
                // when no token was supplied.
                if (!TextUtils.isEmpty(toToken)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareTk", toToken);
                    bundle.putBoolean("isScan", true);
                    Router.build("AskExpertActivity").with(bundle).go(PersonalHomeActivity.this);
                }
                break;
            case R.id.tv_share:
                if (home != null) {
                    ShareInviteOtherUserCardDialog.showShareViewDialog(this, home);
                }
                break;
        }


    }

    /**
     * The same presenter request both follows and unfollows, sending only toToken. The body is
     * built before the dialog so the confirmation callback can reuse it. Unfollowing (isFollw 1 or
     * 2) asks for confirmation first, while following is sent at once. Local state changes only
     * later, in addOrCancelFollowBack.
     */
    private void addOrCancelFollow() {
        if (home != null) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("toToken", toToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(home.isFollw==1||home.isFollw==2){
                //取消关注
                AlertDialogUtil.showCustomBottomDialog(this, null, "是否确定取消关注?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        personalHomePresenter.addOrCancelFollow(PersonalHomeActivity.this, jsonObject);
                    }
                });
            }else {
                //关注
                personalHomePresenter.addOrCancelFollow(PersonalHomeActivity.this, jsonObject);
            }
        }
    }

    /**
     * Shielding takes two dialogs: an action sheet, then a confirmation that names the user.
     * Lifting a shield needs one confirmation. Which path runs depends on home.isShield at the
     * moment of the click.
     */
    private void showShieldPop(final View view) {
        if (home != null) {
            if (home.isShield == 0) {
                //屏蔽，底部二次弹出窗
                AlertDialogUtil.showCustomOneViewDialog(this, "屏蔽该用户", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialogUtil.showCustomBottomDialog(PersonalHomeActivity.this, "确定要屏蔽" + home.nickName + "？", "屏蔽后，不再接收对方提问并禁止对方接收你的提问", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                shieldOrCancel();
                            }
                        });
                    }
                });


            } else {
                AlertDialogUtil.showCustomBottomDialog(this, null, "是否确定解除屏蔽?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shieldOrCancel();
                    }
                });
            }
        }
    }


    /**
     * 获取某个人的个人中心基本信息
     */

    private void getUserHomeDetail() {
        // Without a token no request is sent, so the header keeps its layout defaults.
        if (!StringUtils.isEmpty(toToken)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("toToken", toToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            personalHomePresenter.getUserHome(PersonalHomeActivity.this, jsonObject);
        }
    }

    /**
     * 屏蔽或解除屏蔽
     */
    private void shieldOrCancel() {
        // shieldOrCancelBack decides the direction from home.isShield, so this request carries
        // only the token.
        if (!StringUtils.isEmpty(toToken)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("toToken", toToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            personalHomePresenter.shieldOrCancel(PersonalHomeActivity.this, jsonObject);
        }
    }

    /**
     * 个人中心基本信息的回调
     */

    @Override
    public void getUserHome(PersonalHomeData.PersonalHome home) {
        // A null profile is ignored and leaves any earlier profile in place.
        if (home != null) {
            this.home = home;
            // This snapshot is read later by addOrCancelFollowBack.
            initIsFollw = this.home.isFollw;
            ImageUtils.loadHead(PersonalHomeActivity.this, home.userImg, iv_head, R.mipmap.img_default_head_g);
            tv_name.setText(home.nickName);
            if (!StringUtils.isEmpty(home.memo)) {
                tv_memo.setVisibility(View.VISIBLE);
                tv_memo.setText(home.memo);
            } else {
                tv_memo.setVisibility(View.GONE);
            }
            tv_fans.setText("" + home.fanss);
            // Both 1 (following) and 2 (mutual) show the following icon.
            if (home.isFollw == 1) {
                //已关注
                tv_follow_title.setBackgroundResource(R.mipmap.mine_icon_follow2);
            } else if (home.isFollw == 2) {
                tv_follow_title.setBackgroundResource(R.mipmap.mine_icon_follow2);
            } else {
                tv_follow_title.setBackgroundResource(R.mipmap.mine_icon_follow1);
            }

            // A shielded user gets the shield icon and a hidden, unclickable follow button. When
            // that user is also not followed, the icon is still switched to follow2, the same as
            // in shieldOrCancelBack.
            if (home.isShield == 0) {
                tv_follow_title.setVisibility(View.VISIBLE);
                ib_shield.setImageResource(R.mipmap.nav_mine_btn_more);
                tv_follow_title.setClickable(true);
            } else {
                tv_follow_title.setVisibility(View.GONE);
                ib_shield.setImageResource(R.mipmap.nav_mine_btn_shield);
                tv_follow_title.setClickable(false);
                if (home.isFollw != 1 && home.isFollw != 2) {
                    tv_follow_title.setBackgroundResource(R.mipmap.mine_icon_follow2);
                }
            }
            addKeyWordView(home);
        }
    }

    /**
     * Flips isFollw locally without reloading: 1 or 2 becomes 0, and 0 becomes 2 if the profile
     * first loaded as mutual, otherwise 1. For example, a profile loaded as 2 goes to 0 on
     * unfollow and back to 2 on follow. A failed request changes nothing. The REFRESH_FOLLOW post
     * reaches other RxBus subscribers.
     */
    @Override
    public void addOrCancelFollowBack(boolean success) {
        if (success && home != null) {
            if (home.isFollw == 1) {
                home.isFollw = 0;
                ToastTool.showCustomToast(this, "取消关注成功");
                tv_follow_title.setBackgroundResource(R.mipmap.mine_icon_follow1);
            } else if (home.isFollw == 2) {
                home.isFollw = 0;//取消关注时设置为0；
                ToastTool.showCustomToast(this, "取消关注成功");
                tv_follow_title.setBackgroundResource(R.mipmap.mine_icon_follow1);
            } else {
                if (initIsFollw == 2) {
                    home.isFollw = 2;
                    tv_follow_title.setBackgroundResource(R.mipmap.mine_icon_follow2);
                } else {
                    home.isFollw = 1;
                    tv_follow_title.setBackgroundResource(R.mipmap.mine_icon_follow2);
                }
                ToastTool.showCustomToast(this, "关注成功");
            }
            RxBus.getDefault().post(true, "REFRESH_FOLLOW");
        }
    }

    @Override
    public void getSatisfactionBack(SatisfactionData.Satisfaction quotientData) {
        // Only the two counts are shown; a null result leaves the previous values.
        if (quotientData != null) {
            tv_support_num.setText("" + quotientData.totalSupportNumber);
            tv_opposition_num.setText("" + quotientData.totalOppositionNumber);
        }
    }

    @Override
    public void getQuotient(QuotientData quotientData) {
        // Each percentage checks its own denominator first and shows "0%" when it is zero, so the
        // AppUtil helpers never receive a zero denominator. For example, questions 0 gives "0%"
        // whatever finishs is. The three rates are finishs/questions, acceptances/views, and
        // rewardFinishMoney/rewardMoney.
        if (quotientData != null && quotientData.data != null) {
            //成功解决百分比
            tv_finishs_percent.setText(quotientData.data.questions == 0 ? "0%" : "" + AppUtil.getPercentByInteger(quotientData.data.finishs, quotientData.data.questions));
            //提问被抢答百分比
            tv_acceptances_percent.setText(quotientData.data.views == 0 ? "0%" : "" + AppUtil.getPercentByInteger(quotientData.data.acceptances, quotientData.data.views));

            //悬赏百分比
            tv_reward_percent.setText(quotientData.data.rewardMoney == 0 ? "0%" : "" + AppUtil.getPercentByDouble(quotientData.data.rewardFinishMoney, quotientData.data.rewardMoney));
            tv_finishs.setText("" + quotientData.data.finishs);
            tv_questions.setText("" + quotientData.data.questions);//总提问
            tv_acceptances.setText("" + quotientData.data.acceptances);//被抢答次数
            tv_views.setText("" + quotientData.data.views);
            tv_rewardMoney.setText("" + quotientData.data.rewardMoney);//总悬赏
            tv_rewardFinishMoney.setText("" + quotientData.data.rewardFinishMoney);//成功付款的
        }
    }

    /**
     * Runs only when the request succeeded and a profile is loaded.
     */
    @Override
    public void shieldOrCancelBack(boolean success) {
        if (success && home != null) {
            // Both events are posted on EventBus for every successful toggle, in either direction,
            // before the local state changes.
            EventBus.getDefault().post(new RefreshMallEvent());
            EventBus.getDefault().post(new RefreshInviteEvent());
            // The direction comes from the local flag, not from the server reply: 0 becomes 1
            // (shielded), and any other value becomes 0.
            if (home.isShield == 0) {
                ToastTool.showCustomToast(this, "屏蔽成功");
                home.isShield = 1;
                ib_shield.setImageResource(R.mipmap.nav_mine_btn_shield);
                tv_follow_title.setClickable(false);
                if (home.isFollw != 1 && home.isFollw != 2) {
                    tv_follow_title.setBackgroundResource(R.mipmap.mine_icon_follow2);
                }
                tv_follow_title.setVisibility(View.GONE);
            } else {
                ToastTool.showCustomToast(this, "解除屏蔽成功");
                home.isShield = 0;
                ib_shield.setImageResource(R.mipmap.nav_mine_btn_more);
                tv_follow_title.setClickable(true);
                if (home.isFollw != 1 && home.isFollw != 2) {
                    tv_follow_title.setBackgroundResource(R.mipmap.mine_icon_follow1);
                }
                tv_follow_title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The index-to-field mapping assumes tabTitleList and the tab layout are still in the order
     * built by initScrollView.
     */
    @RxBusReact(clazz = HomePageListData.Statistics.class,tag = "REFRESH_HOME_PAGE_TAB_COUNT")
    public void refresTabCount(HomePageListData.Statistics data,String tag) {
        if(data!=null) {
            if (isAnswer) {
                for (int i = 0; i < tabTitleList.size(); i++) {
                    PersonalTabData tabData = tabTitleList.get(i);
                    TabLayout.Tab tab = toolbar_tab.getTabAt(i);
                    View view = tab.getCustomView();
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(R.id.tv_custom_tab);
                        // The answer tab shows its name followed by the nswers count, so a tab
                        // named X with 7 answers reads "X 7".
                        if (i == 0) {
                            textView.setText(tabData.name + " " + data.nswers);
                        }
                    }
                }
            } else {
                // Indices 0 to 3 map to inProgress, adopted, fails and invalid, matching the tab
                // states 1 to 4 set in initScrollView.
                for (int i = 0; i < tabTitleList.size(); i++) {
                    PersonalTabData tabData = tabTitleList.get(i);
                    TabLayout.Tab tab = toolbar_tab.getTabAt(i);
                    View view = tab.getCustomView();
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(R.id.tv_custom_tab);
                        if (i==0) {
                            textView.setText(tabData.name + " " + data.inProgress);
                        } else if (i==1) {
                            textView.setText(tabData.name + " " + data.adopted);
                        } else if (i==2) {
                            textView.setText(tabData.name + " " + data.fails);
                        } else if (i==3) {
                            textView.setText(tabData.name + " " + data.invalid);
                        }
                    }
                }
            }
        }
    }

}
