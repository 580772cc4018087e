/*
 * Shows the user's past feedback as a paged pull-to-refresh list. initView sets up the status bar,
 * the title and the adapter over the shared list. doBusiness requests the first page only when the
 * network is up. Header pulls reset page to 1 and footer pulls advance it. complaintList sends the
 * current page, getListBack replaces or appends entries and finishes the refresh states, and a
 * failed later page rolls page back by one.
 */
package com.evsabex.meetanswer.app.my.feedback;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.customView.PullBaseView;
import com.rallavel.customView.PullRecyclerView;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史反馈
 */

public class FeedBackListActivity extends BaseBackActivity {
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_feedback_list;
    }

    @Override
    public void initView(View view) {
        // The adapter is created here, and getListBack notifies it, so it must exist before any
        // response is handled.
        initTitleView();
        setAdapter();
    }

    private void initTitleView() {
        //沉浸式 状态栏
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // Sizes the placeholder view to the status bar height, so the content starts below the
        // transparent bar.
        int height = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(height);
        // From API 23 the placeholder is white and light status-bar mode is applied; older
        // versions get a black placeholder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("历史反馈");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        // The back arrow in the title runs the normal back handling.
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {
        // When offline, only the error layout is shown and no request is sent.
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            complaintList();
        }
    }

    @Override
    @OnClick({R.id.tv_net_error_reload})
    public void widgetClick(View view) {
        switch (view.getId()) {
        }
    }

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.recyclerView)
    PullRecyclerView recyclerView;
    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;
    private FeedBackListAdapter adapter;
    /**
     * Passed to the adapter in setAdapter; getListBack clears and appends to this same list and
     * then notifies the adapter.
     */
    List<FeedBackData.FeedBack> list = new ArrayList<>();
    /**
     * Page index sent with each request, starting at 1; footer pulls raise it, header pulls reset
     * it, and a failed later page lowers it again.
     */
    private int page = 1;

    private void setAdapter() {
        recyclerView.onFooterRefreshComplete();
        adapter = new FeedBackListAdapter(this, list);
        adapter.setItemCilckListener(position -> {
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Allows footer pull-to-load; getListBack turns this off when a later page returns no
        // entries and turns it on again when page 1 reloads.
        recyclerView.setCanPullUp(true);
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(PullBaseView view) {
                page=1;
                complaintList();
            }

            @Override
            public void onFooterRefresh(PullBaseView view) {
                // Raised before the request. If the request fails, failure() lowers it again, so
                // the next pull retries the same page; e.g. 2 becomes 3, and a failure returns it
                // to 2.
                page = page + 1;
                complaintList();
            }

            @Override
            public void onScroll(int distanceY) {
            }
        });
        adapter.notifyDataSetChanged();
    }

    private IUserModel iUserModel;

    public FeedBackListActivity() {
        iUserModel = new UserModel();
    }

    private void complaintList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each request asks for 20 entries.
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.complaintList(this, jsonObject, new AfterRequestSuccessListener<FeedBackData>() {
            @Override
            public void success(FeedBackData result) {
                // A null result skips getListBack, so no refresh state is completed on this path.
                if (result != null) getListBack(result);
            }

            @Override
            public void failure() {
                // On any failure the header spinner stops; for a later page the increment is also
                // undone and the footer stops.
                recyclerView.onHeaderRefreshComplete();
                if (page > 1) {
                    page = page - 1;
                    recyclerView.onFooterRefreshComplete();
                }
            }

            @Override
            public void parsingError(String data) {
                // Shows the string passed back to the user as a toast.
                ToastTool.showCustomToast(FeedBackListActivity.this, data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getListBack(FeedBackData data) {
        // Checks connectivity again, so the error layout matches the state when the response
        // arrives.
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
        }
        // With no entry list, the empty hint is hidden and the current list is left unchanged.
        if (data == null || data.data == null) {
            tv_empty.setVisibility(View.GONE);
        } else {
            // Page 1 replaces the list and re-enables pull-up; later pages append to it.
            if (page == 1) {
                recyclerView.setCanPullUp(true);
                list.clear();
            }
            if (!CommonUtil.isListEmpty(data.data))
                list.addAll(data.data);
            // The empty hint shows only when page 1 brings nothing; e.g. page 1 with 0 entries
            // shows it, while page 3 with 0 entries hides it and keeps the earlier items.
            if (page == 1 && CommonUtil.isListEmpty(list)) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
        // The header refresh is completed for every response, and the footer only for later pages.
        recyclerView.onHeaderRefreshComplete();
        if (page > 1) {
            recyclerView.onFooterRefreshComplete();
            // An empty later page marks the end, so pull-up stays off until a page-1 reload.
            if (CommonUtil.isListEmpty(data.data)) {
                recyclerView.setCanPullUp(false);
            }
        }
    }
}
