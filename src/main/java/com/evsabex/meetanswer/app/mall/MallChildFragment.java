/*
 * Shows one tab of the mall answer list: a pull-to-refresh recycler view fed in pages of 20
 * through MallFragmentPresenter, with overlays for loading, empty and network-error states.
 * newInstance stores type and objectId as arguments, and onBindView reads them back and builds the
 * adapter, presenter and pull listeners. doBusiness then starts the first load. getAnswerLibrary()
 * builds the request from page, type, objectId and the shared search title, and the presenter
 * answers through getAnswerLibrary(data), which replaces or extends answerList and toggles the
 * overlays. The page and onRefresh fields are shared by the pull handlers, the click and event
 * handlers and the result callback. They decide whether a result replaces the list, is appended,
 * or shows a "refreshed" dialog.
 */
package com.evsabex.meetanswer.app.mall;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity;
import com.evsabex.meetanswer.app.invite.InviteDetailActivity;
import com.evsabex.meetanswer.app.mall.data.AnswerLibraryData;
import com.evsabex.meetanswer.app.mall.data.SearchAnswerByTypeData;
import com.evsabex.meetanswer.app.mall.iview.IMallFragmentView;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.event.RefreshMallEvent;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MallChildFragment extends BaseFragment implements IMallFragmentView {
    @Bind(R.id.recyclerview)
    PullRecyclerView recyclerView;
    @Bind(R.id.pull_layout)
    PJPullRefreshLayout pull_layout;
    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @Bind(R.id.layout_empty)
    LinearLayout layout_empty;
    @Bind(R.id.layout_list_img_empty)
    LinearLayout layout_list_img_empty;
    @Bind(R.id.layout_logo_loading)
    LinearLayout layout_logo_loading;

    private MallAdapter mallAdapter;
    /**
     * The adapter keeps this same list object, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<AnswerLibraryData.AnswerLibrary> answerList = new ArrayList<>();

    //商城页面model
    private MallFragmentPresenter mallFragmentPresenter;
    /**
     * Sent as "type" in every request; when it is 11 and the user is not logged in, no request is
     * made and the empty state is shown instead.
     */
    private int type;
    //表示ID
    private int objectId;
    /**
     * One-based page number: a result for page 1 replaces the list, while a later page is
     * appended.
     */
    private int page = 1;

    /**
     * Overwritten from MallFragment.srarchTitle just before each request, so that value is the
     * title actually sent.
     */
    private String srarchTitle = "";

    private static RelativeLayout layout_search;


    /**
     * Set true only by a header pull on the recycler view; the page-1 result then shows the
     * success dialog and resets it.
     */
    private boolean onRefresh = false;

    /**
     * Stores type and objectId in the arguments bundle so onBindView can read them back.
     */
    public static MallChildFragment newInstance(int type, int objectId, RelativeLayout layout_Search) {
        layout_search = layout_Search;
        MallChildFragment fragment = new MallChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("objectId", objectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onBindView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RxBus.getDefault().register(this);
        // The placeholder stays visible until the first result arrives, and getAnswerLibrary(data)
        // hides it.
        layout_list_img_empty.setVisibility(View.VISIBLE);
        type = getArguments().getInt("type");
        objectId = getArguments().getInt("objectId");
        setAdapter();
        mallFragmentPresenter = new MallFragmentPresenter(this);
        pull_layout.setRefreshListener(new PJPullRefreshLayout.PPPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1500 ms, then resets paging and reloads; the null check covers the view
                // having been cleared by unbind during the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        onRefresh = false;
                        getAnswerLibrary();
                        if (pull_layout != null){
                            pull_layout.stopRefresh(true);
                        }
                    }
                }, 1500);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Only pulls from the start are enabled and onLoadMore is empty; further pages come from
        // the recycler view's footer refresh.
        pull_layout.setMode(PJPullRefreshLayout.Mode.PULL_FROM_START);
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_mall_child;
    }

    @Override
    public void doBusiness(Context mContext) {
        // Offline, only the error layout is shown; online, the list is emptied and the first load
        // is handed to pull_layout's refresh.
        if (!NetUtils.isNetConnected(getContext())) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            answerList.clear();
            mallAdapter.notifyDataSetChanged();
            pull_layout.startRefresh();
        }
    }

    private void setAdapter() {
        recyclerView.onFooterRefreshComplete();

        mallAdapter = new MallAdapter(getActivity(), answerList, type);

        // After the double-click filter, a logged-out user is routed to LoginActivity. Otherwise
        // an item with a non-empty summary opens AnswerDetailInfoActivity with its id and nid, and
        // any other item opens InviteDetailActivity with its id.
        mallAdapter.setItemCilckListener(pos -> {
            if (!CommonUtil.isFastDoubleClick()) {
                //未登录跳转登录界面
                if (!UserManager.getInstance().isLogin()) {
                    Router.build("LoginActivity").go(getActivity());
                } else {
                    if (!TextUtils.isEmpty(answerList.get(pos).summary)) {
                        AnswerDetailInfoActivity.jumpActivity(getActivity(), answerList.get(pos).id, answerList.get(pos).nid);
                    } else {
                        InviteDetailActivity.jumpActivity(getActivity(), answerList.get(pos).id);
                    }
                }
            }
        });
        recyclerView.setAdapter(mallAdapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(_mActivity));
        recyclerView.setCanPullUp(true);
        // A header pull reloads page 1 with the success dialog enabled. A footer pull moves to the
        // next page, so after page 1 it requests page 2, whose items are appended.
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(PullBaseView view) {
                page = 1;
                onRefresh = true;
                getAnswerLibrary();
            }

            @Override
            public void onFooterRefresh(PullBaseView view) {
                page += 1;
                getAnswerLibrary();
            }

            @Override
            public void onScroll(int deltaY) {

            }
        });
        mallAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.layout_empty, R.id.tv_net_error_reload})
    @Override
    public void widgetClick(View v) {
        // Both the empty layout and the reload button restart from page 1.
        if (!isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                case R.id.layout_empty:
                case R.id.tv_net_error_reload:
                    page = 1;
                    getAnswerLibrary();
                    break;
            }
        }
    }

    /**
     * 获取答案列表
     */
    private void getAnswerLibrary() {
        // Offline, it shows a failure dialog and the error layout and hides the loading logo. If
        // the user is logged out and type is 11, it shows the empty state without a request.
        // Otherwise it sends page, a page size of 20, type, an optional objectId and the title.
        if (!NetUtils.isNetConnected(getContext())) {
            AlertDialogUtil.showRefreshFailDialog(getActivity(), "网络不给力");
            layout_net_error.setVisibility(View.VISIBLE);
            layout_logo_loading.setVisibility(View.GONE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            if (!UserManager.getInstance().isLogin() && type == 11) {
                layout_list_img_empty.setVisibility(View.GONE);
                layout_empty.setVisibility(View.VISIBLE);
                pull_layout.setVisibility(View.VISIBLE);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("page", page);
                    jsonObject.put("pageSize", 20);
                    jsonObject.put("type", type);
                    // An objectId of -1 or -2 is left out of the request entirely.
                    if (objectId != -1 && objectId != -2) {
                        jsonObject.put("objectId", objectId);
                    }
                    if (!TextUtils.isEmpty(MallFragment.srarchTitle)) {
                        srarchTitle = MallFragment.srarchTitle;
                    }else {
                        srarchTitle = "";
                    }
                    jsonObject.put("title", srarchTitle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mallFragmentPresenter.getAnswerLibrary(MyAppliction.getInstance(), jsonObject);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onBindView, so neither bus delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void getAnswerLibrary(AnswerLibraryData data) {
        // Any result, even a null one, ends the first-load placeholder and the loading logo.
        layout_list_img_empty.setVisibility(View.GONE);
        layout_logo_loading.setVisibility(View.GONE);
        if (data != null && data.data != null) {
            // The dialog appears only for a page-1 result that a header pull started, and pull-up
            // paging is re-enabled at that point.
            if (page == 1 && onRefresh) {
                AlertDialogUtil.showRefreshSuccessDialog(getActivity(), "列表已刷新");
                onRefresh = false;
                recyclerView.setCanPullUp(true);
            }
            if (page == 1) {
                answerList.clear();
            }
            if (!CommonUtil.isListEmpty(data.data)) {
                answerList.addAll(data.data);
            }

            if (!TextUtils.isEmpty(MallFragment.srarchTitle)) {
                mallAdapter.setKeyWord(MallFragment.srarchTitle);
            } else {
                mallAdapter.setKeyWord("");
            }

            mallAdapter.notifyDataSetChanged();
            // The empty state appears only when page 1 comes back with no items; an empty later
            // page leaves the existing list visible.
            if (page == 1 && CommonUtil.isListEmpty(answerList)) {
                layout_empty.setVisibility(View.VISIBLE);
                pull_layout.setVisibility(View.VISIBLE);
            } else {
                layout_empty.setVisibility(View.GONE);
                pull_layout.setVisibility(View.GONE);
            }
        } else {
            // With no usable data, page 1 clears the list, while a later page keeps what is
            // already shown.
            if (page == 1) {
                answerList.clear();
                mallAdapter.notifyDataSetChanged();
            }
        }
        recyclerView.onHeaderRefreshComplete();
        // Footer loading stops only for later pages, and a null or empty page disables pull-up
        // until the next header refresh re-enables it.
        if (page > 1) {
            recyclerView.onFooterRefreshComplete();
            if (data == null || CommonUtil.isListEmpty(data.data)) {
                recyclerView.setCanPullUp(false);
            }
        }
    }

    /**
     * 根据title搜索 answer
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchByTitle(SearchAnswerByTypeData data) {
        // A logged-out user on type 11 is ignored. Otherwise the loading logo shows, and after
        // 1500 ms the keyword is applied and page 1 is reloaded.
        if (data != null && (UserManager.getInstance().isLogin() || type != 11)) {
            layout_logo_loading.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(data.title)) {
                        srarchTitle = data.title;
                        mallAdapter.setKeyWord(srarchTitle);
                        page = 1;
                        getAnswerLibrary();
                    } else {
                        srarchTitle = "";
                        mallAdapter.setKeyWord(srarchTitle);
                        page = 1;
                        getAnswerLibrary();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Any non-null refresh event reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMall(RefreshMallEvent event) {
        if (event != null) {
            page = 1;
            getAnswerLibrary();
        }
    }
}
