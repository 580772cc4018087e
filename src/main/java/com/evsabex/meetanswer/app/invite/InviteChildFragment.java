/*
 * Shows one tab of the reward list, filtered by the type passed to newInstance, and loads it page
 * by page through InviteIndexFragmentPresenter. onBindView registers on EventBus and RxBus, builds
 * the adapter and the presenter, and wires the pull layout; doBusiness then starts the first load.
 * Every load goes through getRewardLibrary(), which builds the request from type, page and the
 * shared MallFragment.srarchTitle. The presenter answers through
 * getRewardLibrary(RewardLibraryData) or onFail. The page and onRefresh fields carry state from
 * each request to its reply, so the two sides must change together.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.customView.PullBaseView;
import com.rallavel.customView.PullRecyclerView;
import com.rallavel.customView.pullrefresh.PJPullRefreshLayout;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StringUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.RewardLibraryData;
import com.evsabex.meetanswer.app.invite.iview.IInviteFragmentView;
import com.evsabex.meetanswer.app.mall.MallFragment;
import com.evsabex.meetanswer.app.mall.data.SearchAnswerByTypeData;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.event.RefreshInviteEvent;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteChildFragment extends BaseFragment implements IInviteFragmentView {

    @Bind(R.id.recyclerview)
    PullRecyclerView recyclerView;
    @Bind(R.id.layout_empty)
    LinearLayout layout_empty;
    @Bind(R.id.layout_list_img_empty)
    LinearLayout layout_list_img_empty;
    @Bind(R.id.pull_layout)
    PJPullRefreshLayout pull_layout;
    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @Bind(R.id.layout_logo_loading)
    LinearLayout layout_logo_loading;

    private InviteAdapter inviteAdapter;
    /**
     * Page of the latest request, starting at 1; a footer load raises it before asking and onFail
     * lowers it again.
     */
    private int page = 1;
    private String srarchTitle = "";
    private List<RewardLibraryData.RewardList> rewardList = new ArrayList<>();
    /**
     * Set only by the list's header pull; the matching reply shows the refreshed message, turns
     * pulling up back on and clears the flag.
     */
    private boolean onRefresh = false;

    private int type;

    InviteIndexFragmentPresenter mPresenter;

    public static InviteChildFragment newInstance(int type) {
        InviteChildFragment inviteChildFragment = new InviteChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        inviteChildFragment.setArguments(bundle);
        return inviteChildFragment;
    }
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        EventBus.getDefault().register(this);
        RxBus.getDefault().register(this);
        // type must be read before any load, since getRewardLibrary() sends it with every request.
        type = getArguments().getInt("type");
        layout_list_img_empty.setVisibility(View.VISIBLE);
        setAdapter();
        mPresenter = new InviteIndexFragmentPresenter(this);
        pull_layout.setRefreshListener(new PJPullRefreshLayout.PPPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after 1500 ms, and stopRefresh runs as soon as the request is
                // sent rather than when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        // onRefresh is left false here, so this pull does not show the refreshed
                        // message that the list's header pull shows.
                        onRefresh = false;
                        getRewardLibrary();
                        if (pull_layout != null) {
                            pull_layout.stopRefresh(true);
                        }
                    }
                }, 1500);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Paging is handled by the RecyclerView's footer refresh, not by this layout.
        pull_layout.setMode(PJPullRefreshLayout.Mode.PULL_FROM_START);
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_invite_child;
    }

    @Override
    public void doBusiness(Context mContext) {
        if (!NetUtils.isNetConnected(getContext())) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            pull_layout.startRefresh();
        }
    }

    @Override
    @OnClick({R.id.layout_empty, R.id.tv_net_error_reload})
    public void widgetClick(View v) {
        // The fast-click check is keyed by view id; both targets restart from page 1 and leave
        // onRefresh unchanged.
        if (!isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                case R.id.layout_empty:
                case R.id.tv_net_error_reload:
                    page = 1;
                    getRewardLibrary();
                    break;
                default:
                    break;
            }
        }
    }

    private void setAdapter() {
        recyclerView.onFooterRefreshComplete();
        inviteAdapter = new InviteAdapter(getActivity(), rewardList);
        // The clicked row's id is sent to InviteDetailActivity together with isFromInvite true;
        // CommonUtil.isFastDoubleClick drops a quick second tap.
        inviteAdapter.setItemCilckListener(position -> {
                if (!CommonUtil.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromInvite",true);
                    bundle.putString("id", rewardList.get(position).id);
                    Router.build("InviteDetailActivity").with(bundle).go(getActivity());
                }
        });
        recyclerView.setAdapter(inviteAdapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(_mActivity));
        recyclerView.setCanPullUp(true);
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(PullBaseView view) {
                // Besides reloading page 1 with onRefresh set, a header pull posts true under
                // GET_MY_UNREAD_CONVERSATION on RxBus.
                page = 1;
                onRefresh = true;
                getRewardLibrary();
                RxBus.getDefault().post(true, "GET_MY_UNREAD_CONVERSATION");
            }

            @Override
            public void onFooterRefresh(PullBaseView view) {
                // page is raised before the request is made; onFail lowers it again, so the next
                // footer pull asks for the same page.
                page++;
                getRewardLibrary();
            }

            @Override
            public void onScroll(int dy) {

            }

        });
        inviteAdapter.notifyDataSetChanged();
    }

    private void getRewardLibrary() {
        if (!NetUtils.isNetConnected(getContext())) {
            AlertDialogUtil.showRefreshFailDialog(getActivity(), "网络不给力");
            layout_net_error.setVisibility(View.VISIBLE);
            layout_logo_loading.setVisibility(View.GONE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type",type);
                jsonObject.put("page", page);
                // Pages hold 20 items. The title always comes from MallFragment.srarchTitle,
                // overriding what searchByTitle stored, and a null or empty value is sent as "".
                jsonObject.put("pageSize", 20);
                if(!TextUtils.isEmpty(MallFragment.srarchTitle)) {
                    srarchTitle = MallFragment.srarchTitle;
                }else{
                    srarchTitle = "";
                }
                jsonObject.put("title", srarchTitle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPresenter.getRewardLibrary(MyAppliction.getInstance(), jsonObject);
        }
    }

    /**
     * 根据title搜索问题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchByTitle(SearchAnswerByTypeData data) {
        if (data != null) {
            // Type 11 loads only for a logged-in user; other types load regardless of login.
            if(UserManager.getInstance().isLogin() || type != 11) {
                layout_logo_loading.setVisibility(View.VISIBLE);
                // The loading view shows at once and the request goes out 1500 ms later. Both
                // branches reset to page 1 and give the adapter the new keyword; an empty title
                // clears it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(data.title)) {
                            srarchTitle = data.title;
                            inviteAdapter.setKeyWord(srarchTitle);
                            page = 1;
                            getRewardLibrary();
                        } else {
                            srarchTitle = "";
                            inviteAdapter.setKeyWord(srarchTitle);
                            page = 1;
                            getRewardLibrary();
                        }
                    }
                }, 1500);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getRewardLibrary(RewardLibraryData data) {
        // Any reply hides the first-load placeholder and the loading view, even a reply without
        // data.
        layout_list_img_empty.setVisibility(View.GONE);
        layout_logo_loading.setVisibility(View.GONE);
        if (data != null && data.data != null) {
            RxBus.getDefault().post(data.data.isSpecialMsg,"GET_SPECIAL_NEW_MSG_RED");
            // A page-1 reply always clears the list; the onRefresh branch adds the refreshed
            // message and re-enables pulling up after the list had reached its end.
            if (page == 1) {
                if (onRefresh) {
                    AlertDialogUtil.showRefreshSuccessDialog(getActivity(), "列表已刷新");
                    rewardList.clear();
                    onRefresh = false;
                    recyclerView.setCanPullUp(true);
                }
            }
            if (page == 1) {
                rewardList.clear();
            }
            if (!CommonUtil.isListEmpty(data.data.list)) {
                rewardList.addAll(data.data.list);
            }
            // The keyword is re-read from MallFragment.srarchTitle on every reply, so the
            // highlight matches the title that was sent.
            if(!TextUtils.isEmpty(MallFragment.srarchTitle)){
                inviteAdapter.setKeyWord(MallFragment.srarchTitle);
            }else{
                inviteAdapter.setKeyWord("");
            }
            inviteAdapter.notifyDataSetChanged();
        }
        // Example: a page-1 reply with no items leaves rewardList empty, so layout_empty and
        // pull_layout are shown; a non-empty list, or any later page, hides both.
        if (page == 1 && CommonUtil.isListEmpty(rewardList)) {
            layout_empty.setVisibility(View.VISIBLE);
            pull_layout.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.GONE);
            pull_layout.setVisibility(View.GONE);
        }
        recyclerView.onHeaderRefreshComplete();
        // On later pages, a reply with an empty list marks the end, and pulling up stays off until
        // a header pull turns it on again.
        if (page > 1) {
            recyclerView.onFooterRefreshComplete();
            if (data != null && data.data != null && CommonUtil.isListEmpty(data.data.list)) {
                recyclerView.setCanPullUp(false);
            }
        }
    }

    @Override
    public void onFail() {
        // Only a footer load raises page, so only values above 1 are lowered here.
        if (page > 1) {
            page--;
        }
        if (layout_logo_loading != null) {
            layout_logo_loading.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.onHeaderRefreshComplete();
            recyclerView.onFooterRefreshComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMall(RefreshInviteEvent event) {
        // Unlike a header pull, this clears the list at once and shows no refreshed message.
        if (event != null) {
            rewardList.clear();
            page = 1;
            getRewardLibrary();
        }
    }

}
