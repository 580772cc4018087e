/*
 * Shows the user's answer drafts in a pull-to-refresh list and deletes them on request. initView
 * sets up the title bar and the adapter; doBusiness then loads page 1. Pull-down resets page to 1
 * and pull-up moves to the next page; every request goes through the presenter and returns in
 * getMyAnswerSettopDraftListBack, which updates draftList, the empty view and the refresh
 * indicators. A confirmed delete removes the row in deleteAnswerSuccess.
 */
package com.evsabex.meetanswer.app.my.draft;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.customView.PullBaseView;
import com.rallavel.customView.PullRecyclerView;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的草稿
 */
public class MyDraftActivity extends BaseBackActivity implements IMyAnswerDraftView {

    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.recyclerView)
    PullRecyclerView recyclerView;

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;
    /**
     * Page to request next; reset to 1 on pull-down, raised on load-more and lowered again when
     * that page fails.
     */
    private int page = 1;
    /**
     * Handed to the adapter in setAdapter; every change made here is followed by a notify call on
     * the adapter.
     */
    List<DraftData.Draft> draftList = new ArrayList<>();
    MyDraftAdapter adapter;
    MyAnswerDraftPresenter presenter = new MyAnswerDraftPresenter(this);

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_draft;

    }

    @Override
    public void initView(View view) {
        initTitleView();
        setAdapter();
    }

    private void initTitleView() {
        // status_tx is sized to the status bar height and sits under the transparent bar, so its
        // color becomes the bar's background.
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // Dark status bar icons are only available from Android M, so older versions get a black
        // background that keeps the light icons readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();

        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("草稿箱");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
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
        getMyAnswerSettopDraftList();
    }

    @Override
    public void widgetClick(View v) {

    }

    private void setAdapter() {
        recyclerView.onFooterRefreshComplete();
        adapter = new MyDraftAdapter(this, draftList);
        adapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Drops a second tap that arrives too quickly, so one row is not deleted twice.
                if (!CommonUtil.isFastDoubleClick()) {
                    // The adapter only calls this after the user confirms the delete dialog.
                    presenter.deleteAnswer(MyDraftActivity.this,draftList.get(pos).id,pos);
                }


            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        recyclerView.setCanPullUp(true);
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {


            @Override
            public void onHeaderRefresh(PullBaseView view) {
                //下拉刷新
                page = 1;
                getMyAnswerSettopDraftList();
            }

            @Override
            public void onFooterRefresh(PullBaseView view) {
                //加载更多
                page++;
                getMyAnswerSettopDraftList();
            }

            @Override
            public void onScroll(int dy) {

            }

        });
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取回答草稿列表
     */
    private void getMyAnswerSettopDraftList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // A fixed page size of 100 drafts per request.
            jsonObject.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMyAnswerSettopDraftList(this, jsonObject);

    }

    @Override
    public void getMyAnswerSettopDraftListBack(DraftData draftData) {

        // A null response or null list leaves draftList unchanged but still runs the indicator and
        // page handling below.
        if (draftData != null && draftData.data != null) {
            // Page 1 replaces the list and turns load-more back on; later pages append.
            if (page == 1) {
                draftList.clear();//清空列表
                recyclerView.setCanPullUp(true);
            }
            if (!CommonUtil.isListEmpty(draftData.data))
                draftList.addAll(draftData.data);

            adapter.notifyDataSetChanged();
        }
        // The empty message is only shown for page 1, so an empty later page keeps the existing
        // rows visible.
        if (page == 1 && CommonUtil.isListEmpty(draftList)) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Called on every response, whichever gesture started the request.
        recyclerView.onHeaderRefreshComplete();
        // An empty later page means there is no more data, so load-more stays off until the next
        // page-1 load. A failed later page (null) is asked for again by the next load-more.
        if (page > 1) {
            recyclerView.onFooterRefreshComplete();
            if (draftData == null) {
                page--;
            } else if (CommonUtil.isListEmpty(draftData.data)) {
                recyclerView.setCanPullUp(false);
            }
        }
    }

    @Override
    public void deleteAnswerSuccess(int pos) {
        // pos is the position the adapter captured at bind time, so the following range refresh is
        // what keeps later positions correct.
        draftList.remove(pos);
        adapter.notifyItemRemoved(pos);
        // rebind the following items so their click handlers use the shifted positions
        adapter.notifyItemRangeChanged(pos, draftList.size() - pos);
        if (CommonUtil.isListEmpty(draftList)) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }

    }
}
