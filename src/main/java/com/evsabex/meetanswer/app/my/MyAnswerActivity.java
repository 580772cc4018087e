/*
 * Shows the My Answers screen: a title bar with back and drafts buttons, a tabbed pager holding
 * one MyAnswerFragment, and header labels for support and opposition totals, the answer bonus and
 * the answer count. initView builds the title and pager once; doBusiness toggles an offline error
 * panel; on each onResume, when a user is logged in, two requests refill the header labels through
 * callbacks. The two requests share no state beyond the bound TextViews, so either may finish
 * first, and a failed one leaves its labels unchanged.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;
import com.evsabex.meetanswer.app.customView.viewpaper.ViewPagerAdapter;
import com.evsabex.meetanswer.app.my.data.AnswerDividendsData;
import com.evsabex.meetanswer.app.my.data.SatisfactionData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAnswerActivity extends BaseBackActivity {

    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;

    /**
     * Pager adapter built over listFragment in initScrollView; a fragment appended to that list
     * afterwards is announced with notifyDataSetChanged.
     */
    private ViewPagerAdapter vpAdapter;
    @Bind(R.id.vp_content)
    NoScrollViewPager vp_content;

    @Bind(R.id.toolbar_tab)
    TabLayout toolbar_tab;

    private List<Fragment> listFragment = new ArrayList<Fragment>();// 用于存放fragment

    @Bind(R.id.tv_support_num)
    TextView tv_support_num;
    @Bind(R.id.tv_opposition_num)
    TextView tv_opposition_num;

    @Bind(R.id.tv_answerBonus)
    TextView tv_answerBonus;

    @Bind(R.id.tv_ans_count)
    TextView tv_ans_count;

    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;


    private IUserModel iUserModel = new UserModel();

    /**
     * Two-decimal pattern: format(3.5) gives "3.50" and format(10) gives "10.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    List<TextView> tabTitleTextViewList = new ArrayList<>();
    List<ImageView> tabUnReadImageViewList = new ArrayList<>();

    /**
     * Model used for the satisfaction request; the dividend statistics go through iUserModel
     * instead.
     */
    private IInviteModel iModel = new InviteModel();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_answer;
    }

    @Override
    public void initView(View view) {
        initTitleView();
        initScrollView();
    }

    private void initTitleView(){
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight= WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);//设置沉浸状态栏字色

        }else{
            status_tx.setBackgroundColor(Color.BLACK);
        }
        final TopTitleUtil topTitleUtil=new TopTitleUtil();
        TopTitleModel topTitleModel=new TopTitleModel();
        topTitleModel.setTitleName("我的回答");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();

            }
        });

        // Right side of the title is a text button labelled as the drafts box; tapping it routes
        // to MyDraftActivity without any extras.
        topTitleModel.setRightType(TopTitleUtil.TEXT);
        topTitleModel.setRightText("草稿箱");
        topTitleUtil.setRightCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                Router.build("MyDraftActivity").go(MyAnswerActivity.this);
            }
        });


        topTitleLayout.addView(topTitleUtil.getTopTitleView(this,topTitleModel));
    }

    private void initScrollView() {

        // Adapter and tab wiring happen before the single MyAnswerFragment is added; after
        // notifyDataSetChanged, setupWithViewPager is called again so the tab row is rebuilt from
        // the adapter's current pages.
        vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment);
        vp_content.setAdapter(vpAdapter);
        // Offscreen limit 2 keeps up to two pages on each side of the current one alive.
        vp_content.setOffscreenPageLimit(2);
        toolbar_tab.setupWithViewPager(vp_content);
        listFragment.add(MyAnswerFragment.newInstance());
        vpAdapter.notifyDataSetChanged();
        vp_content.setOffscreenPageLimit(2);
        toolbar_tab.setupWithViewPager(vp_content);

        tabTitleTextViewList.clear();
        tabUnReadImageViewList.clear();
        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Custom tab views are optional: a tab without one only switches the pager page;
                // with one, the indicator image is shown and the title turns bold and blue.
                View v = tab.getCustomView();
                if (v != null) {
                    ImageView iv_custom_tab = (ImageView) v.findViewById(R.id.iv_custom_tab);
                    if (iv_custom_tab != null)
                        iv_custom_tab.setVisibility(View.VISIBLE);

                    TextView tv = (TextView) v.findViewById(R.id.tv_custom_tab);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setTextColor(getResources().getColor(R.color.color_primary_blue));
                }
                vp_content.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes the selected styling: normal weight, gray text and the indicator image
                // hidden, each step skipped when its view is missing.
                View v = tab.getCustomView();
                if (v != null) {
                    TextView tv = (TextView) v.findViewById(R.id.tv_custom_tab);
                    if (tv != null) {
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv.setTextColor(getResources().getColor(R.color.color_primary_gray));
                    }
                    ImageView iv_custom_tab = (ImageView) v.findViewById(R.id.iv_custom_tab);
                    if (iv_custom_tab != null)
                        iv_custom_tab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Only toggles the error panel by connectivity; it starts no request, since the header
        // data is loaded from onResume.
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
        }
    }


    @Override
    @OnClick({R.id.tv_net_error_reload})
    public void widgetClick(View v) {
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()){
            case R.id.tv_net_error_reload:
                // Reload re-runs the connectivity check, so the panel hides once the device is
                // back online; header labels refresh on the next onResume.
                doBusiness(context);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests need the logged-in user; with no user logged in, the header labels keep
        // whatever they last showed.
        if (UserManager.getInstance().isLogin()) {
            getSatisfaction(this);
            getMyAnswerDividendsStateStatistics(this);
        }
    }

    public void getSatisfaction(final Context context) {
        // Reads the current user's token, so callers must make sure a user is logged in, as
        // onResume does.
        String toToken = UserManager.getInstance().getUserBean().getData().getToken();
        JSONObject jsonObject = new JSONObject();
        // Token is sent under "toToken"; a null token would leave the key out, because org.json
        // drops a mapping whose value is null.
        try {
            jsonObject.put("toToken", toToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        iModel.getSatisfaction(context, jsonObject, new AfterRequestSuccessListener<SatisfactionData>() {
            @Override
            public void success(SatisfactionData data) {
                // Null response or payload is ignored; otherwise both totals are shown as plain
                // strings, for example 12 and 3 become "12" and "3".
                if (data != null && data.data != null) {
                    tv_support_num.setText(data.data.totalSupportNumber + "");
                    tv_opposition_num.setText(data.data.totalOppositionNumber + "");
                }
            }

            @Override
            public void failure() {


            }

            @Override
            public void parsingError(String s) {
                ToastTool.showCustomToast(context, s);
            }


        });

    }

    public void getMyAnswerDividendsStateStatistics(final Context context) {
        // Request body is an empty JSON object; no token is added here.
        JSONObject jsonObject = new JSONObject();
        iUserModel.getMyAnswerDividendsStateStatistics(context, jsonObject, new AfterRequestSuccessListener<AnswerDividendsData>() {
            @Override
            public void success(AnswerDividendsData data) {
                if (data != null && data.data != null) {
                    // Bonus is shown after a yen sign, for example 12.5 becomes "¥12.5", and the
                    // count label is "我的回答 " followed by nswers.
                    tv_answerBonus.setText("¥" + data.data.totalRewardPriceBonus);
                    tv_ans_count.setText("我的回答 " + data.data.nswers);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String s) {
                ToastTool.showCustomToast(context, s);
            }
        });
    }
}
