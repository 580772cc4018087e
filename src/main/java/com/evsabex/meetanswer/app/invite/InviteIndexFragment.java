/*
 * Lays out the reward index and keeps its two tabs and the pager in step. A tab click sets the
 * pager page, and every page change recolors both tabs through selectTab. Views and pages are set
 * up in onBindView, and the two requests go out later in onLazyInitView through the presenter.
 * Their results come back to getPersonalInformation and announceTotalAmountBack. The red dot is
 * driven separately through RxBus.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.utils.ImageUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.utils.StatusBarSpacer;
import com.evsabex.meetanswer.app.customView.viewpaper.ViewPagerAdapter;
import com.evsabex.meetanswer.app.invite.iview.IInviteIndexFragmentView;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 悬赏首页: the user's name and head, the announced reward total, and two InviteChildFragment
 * pages, "关注" (type 11) and "推荐" (type 10), in that order; 推荐 opens first.
 */
public class InviteIndexFragment extends BaseFragment implements IInviteIndexFragmentView {

    /**
     * Indices of the pages in the pager. They follow the order in which the fragments are added:
     * type 11 first, type 10 second.
     */
    private static final int PAGE_FOLLOW = 0;
    private static final int PAGE_RECOMMEND = 1;

    TextView status_tx;
    ImageView iv_head;
    TextView tv_name;
    TextView tv_total_amount;
    TextView tv_tab_follow;
    TextView tv_tab_recommend;
    /** 关注页有新回答的红点 */
    ImageView iv_special_msg;
    ViewPager mViewPager;

    private InviteIndexFragmentPresenter mPresenter;
    /**
     * Owned by this fragment and handed to ViewPagerAdapter by reference.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /** Two fixed decimals, e.g. 12 becomes "12.00". */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public Object bindLayout() {
        return R.layout.fragment_invite_index;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        status_tx = $(rootView, R.id.status_tx);
        iv_head = $(rootView, R.id.iv_head);
        tv_name = $(rootView, R.id.tv_name);
        tv_total_amount = $(rootView, R.id.tv_total_amount);
        tv_tab_follow = $(rootView, R.id.tv_tab_follow);
        tv_tab_recommend = $(rootView, R.id.tv_tab_recommend);
        iv_special_msg = $(rootView, R.id.iv_special_msg);
        mViewPager = $(rootView, R.id.mViewPager);
        tv_tab_follow.setOnClickListener(this);
        tv_tab_recommend.setOnClickListener(this);

        StatusBarSpacer.fit(this, status_tx);
        mPresenter = new InviteIndexFragmentPresenter(this);

        // Cleared first so that a second onBindView on the same instance still leaves two pages,
        // not four.
        fragments.clear();
        fragments.add(InviteChildFragment.newInstance(11));
        fragments.add(InviteChildFragment.newInstance(10));
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // selectTab is also called directly, so the tabs match page 1 whether or not the listener
        // fires for this call.
        mViewPager.setCurrentItem(PAGE_RECOMMEND);
        selectTab(PAGE_RECOMMEND);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Uses the presenter created in onBindView, so onBindView must already have run.
        mPresenter.getPersonalInformation(getActivity());
        mPresenter.announceTotalAmount(getActivity());
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void selectTab(int position) {
        tv_tab_follow.setSelected(position == PAGE_FOLLOW);
        tv_tab_recommend.setSelected(position == PAGE_RECOMMEND);
        // The selected tab is blue and the other gray; for position 1, 推荐 turns blue and 关注 gray.
        tv_tab_follow.setTextColor(getResources().getColor(position == PAGE_FOLLOW ? R.color.color_primary_blue : R.color.color_primary_gray));
        tv_tab_recommend.setTextColor(getResources().getColor(position == PAGE_RECOMMEND ? R.color.color_primary_blue : R.color.color_primary_gray));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_follow:
                mViewPager.setCurrentItem(PAGE_FOLLOW);
                break;
            case R.id.tv_tab_recommend:
                mViewPager.setCurrentItem(PAGE_RECOMMEND);
                break;
            default:
                break;
        }
    }

    @Override
    public void getPersonalInformation(SimpleUserInfoBean userInfoData) {
        // Skips once isDestory is set or when there is no user data, leaving the name and head as
        // they were.
        if (isDestory || userInfoData == null || userInfoData.getData() == null) {
            return;
        }
        tv_name.setText(userInfoData.getData().getNickName());
        ImageUtils.loadHead(getActivity(), userInfoData.getData().getUserImg(), iv_head, R.mipmap.img_default_head_g);
    }

    @Override
    public void announceTotalAmountBack(double total) {
        if (!isDestory) {
            // The total, formatted by df, fills R.string.invite_total_amount; 1500 is shown as
            // "1500.00".
            tv_total_amount.setText(getString(R.string.invite_total_amount, df.format(total)));
        }
    }

    /**
     * InviteChildFragment posts its list's isSpecialMsg here; above 0 shows the dot.
     */
    @RxBusReact(clazz = Integer.class, tag = "GET_SPECIAL_NEW_MSG_RED")
    public void specialNewMsg(int isSpecialMsg, String tag) {
        // Guards against an event that arrives while the view has not been looked up yet.
        if (iv_special_msg != null) {
            // A count of 0 or below hides the dot; 1 or more shows it.
            iv_special_msg.setVisibility(isSpecialMsg > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
