/*
 * Shows the signed-in user's profile screen (name, avatar, memo and balance) along with menu rows
 * that each open another screen by route name. Profile data is requested through
 * MyFragmentPresenter, which calls back into getMyUserHomeBack. A refresh happens when the
 * fragment becomes visible, on resume while visible, and on RxBus events for login, profile edits
 * and keyword edits. onBindView must run first, since it registers with RxBus and creates the
 * presenter every refresh uses; onDestroy unregisters. The isHidden flag ties onHiddenChanged to
 * onResume so that only a visible fragment refetches.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.MyScrollView;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.app.my.data.QuotientAnswerData;
import com.evsabex.meetanswer.app.my.iview.IMyFragmentView;
import com.evsabex.meetanswer.app.my.message.data.UnreadConversationMsgData;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.user.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的(登陆后)
 */
public class MyFragment extends BaseFragment implements IMyFragmentView {
    /**
     * These view fields are filled by MyFragment$$ViewBinder.bind and set back to null by its
     * unbind, so they are only usable between the two.
     */
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.iv_hasAuth)
    ImageView iv_hasAuth;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_memo)
    TextView tv_memo;
    @Bind(R.id.tv_haMoney)
    TextView tv_haMoney;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.iv_mine_answer_new_msg)
    ImageView iv_mine_answer_new_msg;
    @Bind(R.id.iv_mine_question_new_msg)
    ImageView iv_mine_question_new_msg;
    @Bind(R.id.layout_keyword)
    LinearLayout layout_keyword;

    @Bind(R.id.tv_add_keywords)
    TextView tv_add_keywords;

    /**
     * Used here only as a signed-in marker. It is filled in onBindView or later in getMineInfo,
     * and its contents are never read in this class.
     */
    private LoginUserBean userBean;
    /**
     * Static, so one list is shared by every instance and by any class that reads it.
     * addKeywordView clears and rebuilds it each time it runs.
     */
    public static List<KeywordChildBean> selectKeyList = new ArrayList<>();
    MyFragmentPresenter myFragmentPresenter;
    /**
     * Starts true, so onResume does not refresh until onHiddenChanged(false) has run at least
     * once.
     */
    private boolean isHidden = true;
    /**
     * Holds the last profile data from getMyUserHomeBack and is handed to the wallet screen. It
     * stays null until the first successful load.
     */
    private UserHomeBean.DataBean userHomeBean;

    @Override
    public Object bindLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registration comes first so the tagged handlers below can receive events; onDestroy
        // removes it.
        RxBus.getDefault().register(this);
        if (UserManager.getInstance().isLogin()) {
            userBean = UserManager.getInstance().getUserBean();
        }
        // initStatus touches status_tx, so it depends on the views already being bound when
        // onBindView runs.
        initStatus();
        // The presenter holds this fragment as its view, so its callbacks land in the getXxxBack
        // methods below.
        myFragmentPresenter = new MyFragmentPresenter(this);


    }

    /**
     * Turns status_tx into a spacer the height of the system status bar, so content under the
     * transparent bar is not covered.
     */
    private void initStatus() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(getActivity());
        int statusHeight = WindowsUtil.getStatusHeight(getActivity());
        // The height is applied exactly as WindowsUtil returns it.
        status_tx.setHeight(statusHeight);
        //6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the status bar can draw dark icons, so the strip is white with dark
            // text. Below that, a black strip keeps the default light text readable.
            status_tx.setBackgroundColor(Color.WHITE);
            //状态栏文字为深色
            StatusBarUtils.StatusBarLightMode(getActivity(), 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * 请求“我”的信息
     */
    private void getMineInfo() {
        // Picks up the user lazily when login happened after onBindView, for example through the
        // LOGIN_SUCCESS event.
        if (userBean == null && UserManager.getInstance().isLogin()) {
            userBean = UserManager.getInstance().getUserBean();
        }
        if (userBean != null) {
            // The two requests are sent back to back and nothing waits between them. The first
            // refreshes the cached keyword data and the second fills the header through
            // getMyUserHomeBack.
            myFragmentPresenter.getUserInformation(getContext());
            myFragmentPresenter.getMyUserHome(getContext());
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @OnClick({R.id.tv_add_keywords, R.id.layout_mine_update_info, R.id.layout_setting, R.id.layout_follows, R.id.layout_wallet, R.id.layout_my_question, R.id.layout_buy_answer, R.id.layout_my_answer, R.id.layout_rule, R.id.layout_share_my_card, R.id.layout_coupon, R.id.layout_invite_ques, R.id.layout_invite_answer, R.id.layout_invite_buy, R.id.layout_reward_answer, R.id.layout_collect})
    @Override
    public void widgetClick(View v) {
        // Repeat clicks are filtered by view id through the base class check, and a rejected click
        // returns before any navigation.
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            // This is the only entry that checks login itself and sends a signed-out user to the
            // login route instead.
            case R.id.tv_add_keywords:
                if (!UserManager.getInstance().isLogin()) {
                    Router.build("LoginActivity").go(getActivity());
                } else {
                    Router.build("KeywordAddNewActivity").go(getActivity());
                }
                break;
            case R.id.layout_mine_update_info:
                //个人信息
                Router.build("UpdateMineInfoActivity").go(getActivity());

                break;
            case R.id.layout_setting:
                //设置
                Router.build("SettingActivity").go(getActivity());
                break;
            case R.id.layout_follows:
                //关注
                Bundle bundle = new Bundle();
                // The type value 3 is passed unchanged to the follow list screen.
                bundle.putInt("type", 3);
                Router.build("MyFollowActivity").with(bundle).go(getActivity());
                break;
            case R.id.layout_wallet:
                //我的钱包
                Bundle bundleW = new Bundle();
                // userHomeBean is null until getMyUserHomeBack has succeeded, so an early tap
                // passes a null extra.
                bundleW.putSerializable("userHomeBean", userHomeBean);
                Router.build("MyWalletActivity").with(bundleW).go(getActivity());
                break;

            case R.id.layout_my_question:
                //我的提问
                Router.build("MyQuestionActivity").go(getActivity());
                break;
            case R.id.layout_buy_answer:
                //购买的答案
                Router.build("MyBuyAnswerActivity").go(getActivity());
                break;
            case R.id.layout_my_answer:
                //我的回答
                Router.build("MyAnswerActivity").go(getActivity());
                break;
            case R.id.layout_rule:
                //规则
                Router.build("RuleActivity").go(getActivity());
                break;

            case R.id.layout_share_my_card:
                //分享名片
                Router.build("ShareMyCardActivity").go(getActivity());
                break;

            case R.id.layout_coupon:
                //优惠券
                Router.build("CouponActivity").go(getActivity());
                break;
            case R.id.layout_invite_ques:
                //邀请提问
                Router.build("InviteQuestionActivity").go(getActivity());
                break;
            case R.id.layout_invite_answer:
                //邀请回答
                Router.build("InviteAnswerActivity").go(getActivity());
                break;
            case R.id.layout_invite_buy:
                //邀请购买
                Router.build("InviteBuyActivity").go(getActivity());
                break;
            case R.id.layout_reward_answer:
                //收到的悬赏回答
                Router.build("MyRewardAnswerActivity").go(getActivity());
                break;

            case R.id.layout_collect:
                //收藏的问答
                Router.build("MyCollectAnswerActivity").go(getActivity());
                break;
        }
    }

    /**
     * Rebuilds the keyword chips from the cached user info: the static list is cleared and
     * refilled, then one chip is inflated per entry. With no keywords the add button is shown
     * instead.
     */
    private void addKeywordView() {
        layout_keyword.removeAllViews();
        // Both the container and the static list are emptied first, so repeated calls do not stack
        // duplicate chips or entries.
        selectKeyList.clear();
        // Reads the object that MyFragmentPresenter.getUserInformation stores under the same store
        // name and key. If nothing is cached yet, the result is null and only the add button
        // shows.
        SimpleUserInfoBean userInfoBean = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
        if (userInfoBean != null && userInfoBean.getData() != null) {
            if (!CommonUtil.isListEmpty(userInfoBean.getData().getCitys())) {
                // Keywords are appended in the fixed order cities, positions, learnings, ops, each
                // tagged with its type constant and given 0 as the third argument. For example,
                // two cities and one op yield three entries with the cities first.
                for (SimpleUserInfoBean.Keyword keyword : userInfoBean.getData().getCitys()) {
                    selectKeyList.add(new KeywordChildBean(keyword.getName(), keyword.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY));
                }
            }
            if (!CommonUtil.isListEmpty(userInfoBean.getData().getPositions())) {
                for (SimpleUserInfoBean.Keyword keyword : userInfoBean.getData().getPositions()) {
                    selectKeyList.add(new KeywordChildBean(keyword.getName(), keyword.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME));
                }
            }
            if (!CommonUtil.isListEmpty(userInfoBean.getData().getLearnings())) {
                for (SimpleUserInfoBean.Keyword keyword : userInfoBean.getData().getLearnings()) {
                    selectKeyList.add(new KeywordChildBean(keyword.getName(), keyword.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME));
                }
            }
            if (!CommonUtil.isListEmpty(userInfoBean.getData().getOps())) {
                for (SimpleUserInfoBean.Keyword keyword : userInfoBean.getData().getOps()) {
                    selectKeyList.add(new KeywordChildBean(keyword.getName(), keyword.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS));
                }
            }
        }

        if (!CommonUtil.isListEmpty(selectKeyList)) {
            tv_add_keywords.setVisibility(View.GONE);
            for (final KeywordChildBean keyword : selectKeyList) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Inflating with a null parent ignores the item's root layout params, so the size
                // and margin come from mParams when the view is added.
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.view_keyword_share, null);
                TextView tv_keyword = (TextView) itemView.findViewById(R.id.tv_keyword);
                // Every chip opens the same keyword editor, whichever keyword was tapped.
                tv_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.build("KeywordAddNewActivity").go(MyFragment.this.getActivity());
                    }
                });
                tv_keyword.setText(keyword.getCateName());
                // The margin is set in raw pixels, so the gap varies with screen density.
                mParams.rightMargin = 10;
                layout_keyword.addView(itemView, mParams);
            }
        } else {
            tv_add_keywords.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Always shows two decimal places; for example, a balance of 7.5 is shown as "7.50" and 3 as
     * "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void getMyUserHomeBack(UserHomeBean userHomeBean) {
        // A null reply or missing data leaves the previous header untouched.
        if (userHomeBean != null && userHomeBean.getData() != null) {
            this.userHomeBean = userHomeBean.getData();
            tv_name.setText(userHomeBean.getData().getNickName());
            ImageUtils.loadHead(getActivity(), userHomeBean.getData().getUserImg(),
                    iv_head, R.mipmap.img_default_head_g);
            // An empty memo hides the text view entirely, rather than leaving a blank line.
            if (!StringUtils.isEmpty(userHomeBean.getData().getMemo())) {
                tv_memo.setText(userHomeBean.getData().getMemo());
                tv_memo.setVisibility(View.VISIBLE);
            } else {
                tv_memo.setVisibility(View.GONE);
            }
            //保留两位小数
            tv_haMoney.setText("" + df.format(userHomeBean.getData().getHaMoney()));
        }
    }

    @Override
    public void getUserInformationBack(boolean success) {
    }

    @Override
    public void getMyQuotientAnswerBack(QuotientAnswerData.Data data) {

    }

    @Override
    public void getMyUnreadConversationBack(UnreadConversationMsgData.UnreadData data) {
    }

    /*------------------------RxBus订阅事件-------------------------*/

    /**
     * 登录成功
     */
    @RxBusReact(clazz = Boolean.class, tag = "LOGIN_SUCCESS")
    public void loginSuccess(boolean loginSuccess, String tag) {
        // A false flag is ignored; only a true value triggers a refetch.
        if (loginSuccess) {
            getMineInfo();
        }
    }


    /**
     * 修改资料成功
     */
    @RxBusReact(clazz = Boolean.class, tag = "UPDATE_USERINFO_SUCCESS")
    public void updateUserInfoSuc(boolean updateUserInfoSuc, String tag) {
        // A profile edit refetches both the user info and the header, through the same path as
        // login.
        if (updateUserInfoSuc) {
            getMineInfo();
        }
    }

    /**
     * 修改关键字成功
     */
    @RxBusReact(clazz = Boolean.class, tag = "UPDATE_KEYWORD_SUCCESS")
    public void updateKeywordSuc(boolean updateKeywordSuc, String tag) {
        // Keyword edits go through getMineInfo too, which refreshes the cached keyword data.
        if (updateKeywordSuc) {
            getMineInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only while shown. Because isHidden starts true, a fragment that has never been
        // shown through onHiddenChanged does not load here.
        if (!isHidden) {
            if (UserManager.getInstance().isLogin()) {
                getMineInfo();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so a later onResume knows whether the fragment is currently visible.
        isHidden = hidden;
        if (!isHidden) {
            if (UserManager.getInstance().isLogin()) {
                // The Handler is created on the thread that calls onHiddenChanged and runs the
                // task 500 ms later. The task is not cancelled if the fragment is hidden again in
                // that window.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // After refetching, the unread-message request goes out as a bus event, so
                        // whichever subscriber handles GET_MY_UNREAD_CONVERSATION performs it.
                        getMineInfo();
                        //请求未读消息
                        RxBus.getDefault().post(true, "GET_MY_UNREAD_CONVERSATION");
                    }
                }, 500);
            }
        }
    }
}
