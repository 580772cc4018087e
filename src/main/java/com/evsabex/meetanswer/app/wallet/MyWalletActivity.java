/*
 * Shows the user's wallet: a balance and yesterday's income from the UserHomeBean passed in the
 * launch bundle, above a pager holding a transaction-list fragment filtered by a type code 0 to 4
 * and a sub-category branchType. The type is picked from a drop-down and the branch from one of
 * three tab rows. switchType and the switch*BranchType methods store the choice, restyle the tabs
 * and broadcast it on RxBus under CHOOSE_TRANS_TYPE and CHOOSE_TRANS_BRANCH_TYPE. Totals posted
 * under UPDATE_WALLET_MONTY_BY_TYPE are labelled by chooseBranchType, and amounts posted under
 * UPDATE_MY_WALLET are subtracted from the shown balance. RxBus registration happens in initView
 * and is undone in onDestroy.
 */
package com.evsabex.meetanswer.app.wallet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.listener.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.CustomListDropDownPopWindow;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;
import com.evsabex.meetanswer.app.customView.viewpaper.ViewPagerAdapter;
import com.evsabex.meetanswer.app.wallet.withdraw.WithDrawPresenter;
import com.evsabex.meetanswer.app.wallet.withdraw.iview.IWithDrawView;
import com.evsabex.meetanswer.user.UserHomeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IWithDrawView so WithDrawPresenter can call back into it. Of the four callbacks, only
 * getWhetherCash does anything here.
 */
public class MyWalletActivity extends BaseBackActivity implements IWithDrawView {

    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.tv_haMoney)
    TextView tv_haMoney;
    @Bind(R.id.tv_incomeMoney)
    TextView tv_incomeMoney;
    @Bind(R.id.tv_interrelate)
    TextView tv_interrelate;
    @Bind(R.id.tv_interrelate_money)
    TextView tv_interrelate_money;
    @Bind(R.id.layout_question_about_tab)
    LinearLayout layout_question_about_tab;
    @Bind(R.id.layout_answerabout_tab)
    LinearLayout layout_answerabout_tab;
    @Bind(R.id.layout_buy_tab)
    LinearLayout layout_buy_tab;
    @Bind(R.id.tv_question_about_tab1)
    TextView tv_question_about_tab1;
    @Bind(R.id.tv_question_about_tab2)
    TextView tv_question_about_tab2;
    @Bind(R.id.tv_question_about_tab3)
    TextView tv_question_about_tab3;
    @Bind(R.id.tv_answerabout_tab1)
    TextView tv_answerabout_tab1;
    @Bind(R.id.tv_answerabout_tab2)
    TextView tv_answerabout_tab2;
    @Bind(R.id.tv_answerabout_tab3)
    TextView tv_answerabout_tab3;
    @Bind(R.id.tv_answerabout_tab4)
    TextView tv_answerabout_tab4;

    @Bind(R.id.tv_buy_tab1)
    TextView tv_buy_tab1;
    @Bind(R.id.tv_buy_tab2)
    TextView tv_buy_tab2;
    @Bind(R.id.tv_buy_tab3)
    TextView tv_buy_tab3;

    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @Bind(R.id.vp_content)
    NoScrollViewPager vp_content;

    /**
     * Created in initScrollView over listFragment.
     */
    private ViewPagerAdapter vpAdapter;
    /**
     * Pages shown by vp_content. Each call to initScrollView appends one TransactionListFragment
     * to this list.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    //0:全部账单 1：悬赏相关 2：回答相关 3：购买相关 4：其他
    private int type = 0;
    // 当前 type 下的子分类：悬赏相关 1-3，回答相关 1-4，购买相关 1-3；0 表示不区分
    private int branchType = 0;
    /**
     * Index of the last item picked in the type drop-down, handed to the popup each time it opens.
     * Its 0 to 4 positions line up with the type codes.
     */
    private int selPosition = 0;

    /**
     * Stays null when the bundle or its key is missing. In that case the balance and income texts
     * are never filled, and updateUserInfoSuc only accumulates.
     */
    private UserHomeBean.DataBean userHomeBean;

    /**
     * Always two decimals and no grouping, so 3 shows as 3.00 and 1234.5 as 1234.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private WithDrawPresenter presenter;

    /**
     * Running sum of nonzero amounts received under UPDATE_MY_WALLET. It is subtracted from the
     * bundle balance, which is never refreshed on this screen.
     */
    private double withdrawnTotal = 0;

    @Override
    public void initParms(Bundle parms) {
        // A null bundle or an absent key leaves userHomeBean null instead of failing; the cast
        // assumes the stored value is a UserHomeBean.DataBean.
        if (parms != null) {
            if (parms.getSerializable("userHomeBean") != null) {
                userHomeBean = (UserHomeBean.DataBean) parms.getSerializable("userHomeBean");
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView(View view) {
        // Registration comes first so the two @RxBusReact handlers can receive posts. It is paired
        // with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        // The presenter is given this activity as its view, so its results come back through the
        // IWithDrawView methods below.
        presenter = new WithDrawPresenter(this);
        initTitleView();

        // Without a connection the pager is not built at all. The error layout stays up until a
        // reload click finds the network available.
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            initScrollView();
        }

        if (userHomeBean != null) {
            // The balance shows only the number, while the income gets a label and yuan sign, so
            // 12.5 becomes 昨日收入 ¥12.50.
            tv_haMoney.setText("" + df.format(userHomeBean.getHaMoney()));
            tv_incomeMoney.setText("昨日收入 ¥" + df.format(userHomeBean.getIncomeMoney()));
        }
    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(MyWalletActivity.this);
        // status_tx acts as a spacer the height of the now transparent status bar, keeping the
        // title below it.
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // Dark status-bar icons are only available from API 23 (M), so only there is the spacer
        // white with light-mode icons. Older versions get a black spacer so the default light
        // icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);//状态栏字体颜色
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        titleText.setText("我的钱包");
    }

    private void initScrollView() {
        // The adapter is attached before the fragment is added, so notifyDataSetChanged is what
        // makes the pager pick up the new page.
        vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment);
        vp_content.setAdapter(vpAdapter);
        vp_content.setOffscreenPageLimit(2);
        // The fragment is built with the current type and branchType, which are 0 and 0 on first
        // load.
        listFragment.add(TransactionListFragment.newInstance(type, branchType));
        vpAdapter.notifyDataSetChanged();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({R.id.ib_back, R.id.tv_withdraw, R.id.rightTitle, R.id.tv_interrelate,
            R.id.tv_question_about_tab1, R.id.tv_question_about_tab2, R.id.tv_question_about_tab3,
            R.id.tv_answerabout_tab1, R.id.tv_answerabout_tab2, R.id.tv_answerabout_tab3, R.id.tv_answerabout_tab4,
            R.id.tv_buy_tab1, R.id.tv_buy_tab2, R.id.tv_buy_tab3, R.id.tv_net_error_reload})
    @Override
    public void widgetClick(View v) {
        // CommonUtil.isFastDoubleClick is checked per view id on top of the binder's debouncing. A
        // repeat it reports returns with no action.
        if (CommonUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressedSupport();
                break;
            case R.id.tv_withdraw:
                // This does not open the withdraw screen itself. The presenter's answer arrives in
                // getWhetherCash.
                presenter.getWhetherCash(this);
                break;
            case R.id.rightTitle:
                if (!NetUtils.isNetConnected(this)) {
                    ToastTool.showCustomToast(this, "没有网络连接");
                } else {
                    Router.build("WithDrawRecordActivity").go(this);
                }
                break;
            case R.id.tv_interrelate:
                // The list order must match the type codes 0 to 4, because the picked index is
                // passed straight to switchType.
                List<String> list = new ArrayList<>();
                list.add("全部账单");
                list.add("悬赏相关");
                list.add("回答相关");
                list.add("购买相关");
                list.add("其他");
                CustomListDropDownPopWindow customListDropDownPopWindow = new CustomListDropDownPopWindow(MyWalletActivity.this, selPosition, list, new OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // The index is stored before switchType runs, so the popup reopens with it
                        // even when switchType returns early for an unchanged type.
                        selPosition = pos;
                        switchType(selPosition);
                    }
                });
                // The popup is anchored below tv_interrelate, the view that was clicked.
                customListDropDownPopWindow.showAsDropDown(v);
                break;
            case R.id.tv_question_about_tab1:
                // Tab n of each row maps to branchType n. Passing true makes the switch method
                // post the new branch on RxBus.
                switchQuestionBranchType(1, true);
                break;
            case R.id.tv_question_about_tab2:
                switchQuestionBranchType(2, true);
                break;
            case R.id.tv_question_about_tab3:
                switchQuestionBranchType(3, true);
                break;
            case R.id.tv_answerabout_tab1:
                switchAnswerBranchType(1, true);
                break;
            case R.id.tv_answerabout_tab2:
                switchAnswerBranchType(2, true);
                break;
            case R.id.tv_answerabout_tab3:
                switchAnswerBranchType(3, true);
                break;
            case R.id.tv_answerabout_tab4:
                switchAnswerBranchType(4, true);
                break;
            case R.id.tv_buy_tab1:
                switchBuyBranchType(1, true);
                break;
            case R.id.tv_buy_tab2:
                switchBuyBranchType(2, true);
                break;
            case R.id.tv_buy_tab3:
                switchBuyBranchType(3, true);
                break;
            case R.id.tv_net_error_reload:
                // Same check as in initView. A successful reload builds the pager again through
                // initScrollView.
                if (!NetUtils.isNetConnected(this)) {
                    layout_net_error.setVisibility(View.VISIBLE);
                } else {
                    layout_net_error.setVisibility(View.GONE);
                    initScrollView();
                }
                break;
            default:
                break;
        }
    }

    // 切换问题相关类型
    private void switchQuestionBranchType(int branchSwitch, boolean getTransBranch) {
        // The branch is stored before the post so the event carries it. The post is skipped when
        // switchType calls with false, since switchType sends its own type event.
        branchType = branchSwitch;
        if (getTransBranch) {
            RxBus.getDefault().post(Integer.valueOf(branchType), "CHOOSE_TRANS_BRANCH_TYPE");
        }
        // One slider drawable is loaded per call and placed under the selected tab's text at its
        // intrinsic size.
        Drawable drawableSelect = getResources().getDrawable(R.mipmap.list_img_slider);
        // The chosen tab gets black text and the slider, and the others get grey text and no
        // drawable. A value outside 1 to 3, such as 0 from switchType, still sets branchType but
        // leaves the styling as it was.
        switch (branchType) {
            case 1:
                tv_question_about_tab1.setTextColor(Color.parseColor("#000000"));
                tv_question_about_tab2.setTextColor(Color.parseColor("#868B95"));
                tv_question_about_tab3.setTextColor(Color.parseColor("#868B95"));
                tv_question_about_tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                tv_question_about_tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_question_about_tab3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 2:
                tv_question_about_tab1.setTextColor(Color.parseColor("#868B95"));
                tv_question_about_tab2.setTextColor(Color.parseColor("#000000"));
                tv_question_about_tab3.setTextColor(Color.parseColor("#868B95"));
                tv_question_about_tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_question_about_tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                tv_question_about_tab3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 3:
                tv_question_about_tab1.setTextColor(Color.parseColor("#868B95"));
                tv_question_about_tab2.setTextColor(Color.parseColor("#868B95"));
                tv_question_about_tab3.setTextColor(Color.parseColor("#000000"));
                tv_question_about_tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_question_about_tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_question_about_tab3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                break;
            default:
                break;
        }
    }

    // 切换回答相关类型
    private void switchAnswerBranchType(int branchSwitch, boolean getTransBranch) {
        // Mirrors switchQuestionBranchType over the four answer tabs. Only values 1 to 4 restyle
        // the row; any other value just sets branchType.
        branchType = branchSwitch;
        Drawable drawableSelect = getResources().getDrawable(R.mipmap.list_img_slider);
        if (getTransBranch) {
            RxBus.getDefault().post(Integer.valueOf(branchType), "CHOOSE_TRANS_BRANCH_TYPE");
        }
        switch (branchType) {
            case 1:
                tv_answerabout_tab1.setTextColor(Color.parseColor("#000000"));
                tv_answerabout_tab2.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab3.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab4.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                tv_answerabout_tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_answerabout_tab3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_answerabout_tab4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 2:
                tv_answerabout_tab1.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab3.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab2.setTextColor(Color.parseColor("#000000"));
                tv_answerabout_tab4.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_answerabout_tab3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_answerabout_tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                tv_answerabout_tab4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 3:
                tv_answerabout_tab1.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab2.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab3.setTextColor(Color.parseColor("#000000"));
                tv_answerabout_tab4.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_answerabout_tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_answerabout_tab3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                tv_answerabout_tab4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 4:
                tv_answerabout_tab1.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab2.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab3.setTextColor(Color.parseColor("#868B95"));
                tv_answerabout_tab4.setTextColor(Color.parseColor("#000000"));
                tv_answerabout_tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_answerabout_tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_answerabout_tab4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                tv_answerabout_tab3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            default:
                break;
        }
    }

    private void switchBuyBranchType(int branchSwitch, boolean getTransBranch) {
        // Mirrors switchQuestionBranchType for the three buy tabs. It is reached only from the
        // buy-tab clicks, each of which passes true, so every call posts the branch.
        branchType = branchSwitch;
        Drawable drawableSelect = getResources().getDrawable(R.mipmap.list_img_slider);
        if (getTransBranch) {
            RxBus.getDefault().post(Integer.valueOf(branchType), "CHOOSE_TRANS_BRANCH_TYPE");
        }
        switch (branchType) {
            case 1:
                tv_buy_tab1.setTextColor(Color.parseColor("#000000"));
                tv_buy_tab2.setTextColor(Color.parseColor("#868B95"));
                tv_buy_tab3.setTextColor(Color.parseColor("#868B95"));
                tv_buy_tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                tv_buy_tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_buy_tab3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 2:
                tv_buy_tab1.setTextColor(Color.parseColor("#868B95"));
                tv_buy_tab2.setTextColor(Color.parseColor("#000000"));
                tv_buy_tab3.setTextColor(Color.parseColor("#868B95"));
                tv_buy_tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_buy_tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                tv_buy_tab3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 3:
                tv_buy_tab1.setTextColor(Color.parseColor("#868B95"));
                tv_buy_tab2.setTextColor(Color.parseColor("#868B95"));
                tv_buy_tab3.setTextColor(Color.parseColor("#000000"));
                tv_buy_tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_buy_tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_buy_tab3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableSelect);
                break;
            default:
                break;
        }
    }

    // 切换tab
    private void switchType(int switchType) {
        // Re-picking the current type returns at once, keeping the chosen branch and tab styling.
        if (type == switchType) {
            return;
        }
        if (switchType == 0 || switchType == 4) {
            branchType = 0;//切换全部账单或其他时，不区分子分类
        } else {
            branchType = 1;//其余类型默认选中第一个子分类
        }
        // Passing false means no branch event is posted. For branch 0 both calls fall to their
        // default cases, which is harmless because types 0 and 4 hide both rows; for types 1 to 3
        // both rows are reset to their first tab.
        switchQuestionBranchType(branchType, false);
        switchAnswerBranchType(branchType, false);

        type = switchType;
        // This Integer type code is the only event switchType posts.
        RxBus.getDefault().post(Integer.valueOf(type), "CHOOSE_TRANS_TYPE");
        // Each case shows at most one sub-tab row, and the total label is hidden only for type 0.
        switch (type) {
            case 0:// 全部账单
                tv_interrelate.setText("全部账单");
                layout_question_about_tab.setVisibility(View.GONE);
                layout_answerabout_tab.setVisibility(View.GONE);
                tv_interrelate_money.setVisibility(View.GONE);
                layout_buy_tab.setVisibility(View.GONE);
                break;
            case 1:// 悬赏相关
                tv_interrelate.setText("悬赏相关");
                layout_question_about_tab.setVisibility(View.VISIBLE);
                layout_answerabout_tab.setVisibility(View.GONE);
                tv_interrelate_money.setVisibility(View.VISIBLE);
                layout_buy_tab.setVisibility(View.GONE);
                break;
            case 2:// 回答相关
                tv_interrelate.setText("回答相关");
                layout_question_about_tab.setVisibility(View.GONE);
                layout_answerabout_tab.setVisibility(View.VISIBLE);
                tv_interrelate_money.setVisibility(View.VISIBLE);
                layout_buy_tab.setVisibility(View.GONE);
                break;
            case 3:// 购买相关
                tv_interrelate.setText("购买相关");
                layout_question_about_tab.setVisibility(View.GONE);
                layout_answerabout_tab.setVisibility(View.GONE);
                tv_interrelate_money.setVisibility(View.VISIBLE);
                layout_buy_tab.setVisibility(View.VISIBLE);
                break;
            case 4:// 其他
                tv_interrelate.setText("其他");
                layout_question_about_tab.setVisibility(View.GONE);
                layout_answerabout_tab.setVisibility(View.GONE);
                tv_interrelate_money.setVisibility(View.VISIBLE);
                layout_buy_tab.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView so RxBus stops delivering to this destroyed activity.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void getCodeSuc(int remainingTimes) {

    }

    @Override
    public void getWhetherCash(boolean canWithDraw) {
        // A false answer leaves the user on this screen, with nothing done by this method.
        if (canWithDraw) {
            Router.build("WithDrawMoneyActivity").go(this);
        }
    }

    @Override
    public void subCashApplication(boolean subSuc) {

    }

    @Override
    public void smsCheckBack(boolean IsSuc) {

    }

    //切换选项
    @RxBusReact(clazz = Double.class, tag = "UPDATE_WALLET_MONTY_BY_TYPE")
    public void chooseBranchType(double totalMoney, String flag) {
        // Labels a total posted under UPDATE_WALLET_MONTY_BY_TYPE according to the current type
        // and branchType. For example, type 2, branch 4 and total 12.5 show 赞赏收入，合计12.50. Type 0
        // changes nothing because its label is hidden.
        switch (type) {
            case 0:// 全部账单
                break;
            case 1:// 悬赏相关
                tv_interrelate.setText("悬赏相关");
                // 悬赏相关，1.支付答谢金 2.悬赏分红 3.邀请悬赏奖励
                switch (branchType) {
                    case 1:
                        tv_interrelate_money.setText("支付答谢金，合计" + df.format(totalMoney));
                        break;
                    case 2:
                        tv_interrelate_money.setText("悬赏分红，合计" + df.format(totalMoney));
                        break;
                    case 3:
                        tv_interrelate_money.setText("邀请悬赏奖励，合计" + df.format(totalMoney));
                        break;
                    default:
                        break;
                }
                break;
            case 2:// 回答相关
                tv_interrelate.setText("回答相关");
                // 回答相关，1.赢取答谢金 2.回答分红 3.邀请回答奖励 4.赞赏收入
                switch (branchType) {
                    case 1:
                        tv_interrelate_money.setText("赢取答谢金，合计" + df.format(totalMoney));
                        break;
                    case 2:
                        tv_interrelate_money.setText("回答分红，合计" + df.format(totalMoney));
                        break;
                    case 3:
                        tv_interrelate_money.setText("邀请回答奖励，合计" + df.format(totalMoney));
                        break;
                    case 4:
                        tv_interrelate_money.setText("赞赏收入，合计" + df.format(totalMoney));
                        break;
                    default:
                        break;
                }
                break;
            case 3:// 购买相关
                // Type 3 writes the purchase-spending label first, so a branchType outside 1 to 3
                // still shows that text. Cases 1 to 3 then overwrite it.
                tv_interrelate_money.setText("购买支出，合计" + df.format(totalMoney));
                // 购买相关，1.购买支出 2.邀请购答奖励 3.赞赏支出
                switch (branchType) {
                    case 1:
                        tv_interrelate_money.setText("购买支出，合计" + df.format(totalMoney));
                        break;
                    case 2:
                        tv_interrelate_money.setText("邀请购答奖励，合计" + df.format(totalMoney));
                        break;
                    case 3:
                        tv_interrelate_money.setText("赞赏支出，合计" + df.format(totalMoney));
                        break;
                    default:
                        break;
                }
                break;
            case 4:// 其他
                // Type 4 has no sub-categories, so only the bare total is shown.
                tv_interrelate_money.setText("合计" + df.format(totalMoney));
                break;
            default:
                break;
        }
    }

    //更新金额
    @RxBusReact(clazz = Double.class, tag = "UPDATE_MY_WALLET")
    public void updateUserInfoSuc(double cashWithdrawal, String tag) {
        // A zero amount changes nothing. Otherwise the amount joins withdrawnTotal and the balance
        // is redrawn as the bundle balance minus the whole sum: a balance of 100 with posts of 30
        // then 20 shows 70.00, then 50.00.
        if (cashWithdrawal != 0) {
            withdrawnTotal += cashWithdrawal;
            // Without the bundle bean nothing is redrawn, but the sum still grows.
            if (userHomeBean != null) {
                tv_haMoney.setText("" + df.format(userHomeBean.getHaMoney() - withdrawnTotal));
            }
        }
    }

}
