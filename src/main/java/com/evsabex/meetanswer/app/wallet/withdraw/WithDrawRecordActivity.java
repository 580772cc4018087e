/*
 * Shows the user's withdrawal records as a paged pull-to-refresh list and opens a detail screen
 * for a tapped row. initView creates the presenter, title bar and adapter, and then doBusiness
 * asks for page 1. Pulling down resets page to 1 and pulling up advances it; each request sends
 * the page through the presenter. Results come back in getCashApplicationListBack, which clears
 * recordList on page 1, appends on later pages and rolls page back when a later page fails. The
 * adapter holds the same recordList object, so notifyDataSetChanged is enough to show the changes.
 */
package com.evsabex.meetanswer.app.wallet.withdraw;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.customView.PullBaseView;
import com.rallavel.customView.PullRecyclerView;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.wallet.withdraw.data.WithDrawRecordData;
import com.evsabex.meetanswer.app.wallet.withdraw.iview.IWithDrawRecordView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawRecordActivity extends BaseBackActivity implements IWithDrawRecordView {

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.recyclerView)
    PullRecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    private WithDrawRecordPresenter presenter;
    private WithDrawRecordAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is only cleared and appended in place, never
     * reassigned.
     */
    private List<WithDrawRecordData.Record> recordList = new ArrayList<>();
    /**
     * Page of the latest request, starting at 1; the callback reads it to choose between replacing
     * and appending.
     */
    private int page = 1;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public void initView(View view) {
        // Must exist before doBusiness issues the first request, which calls into it.
        presenter = new WithDrawRecordPresenter(this);
        initTitleView();
        setAdapter();
    }

    /**
     * Stretches status_tx to the status-bar height so the title sits below the transparent bar.
     * From API 23 the strip is white with light-mode status-bar icons; below that it is black.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int height1 = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(height1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("提现记录");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));

    }

    private void setAdapter() {
        recyclerView.onFooterRefreshComplete();
        adapter = new WithDrawRecordAdapter(this,recordList);
        // The tapped position indexes recordList, and the record is passed under
        // "withDrawRecordData", the key the detail screen reads back.
        adapter.setItemCilckListener((pos)->{
            Bundle bundle = new Bundle();
            bundle.putSerializable("withDrawRecordData",recordList.get(pos));
            Router.build("WithDrawRecordDetailActivity").with(bundle).go(this);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        recyclerView.setCanPullUp(true);
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(PullBaseView view) {
                page = 1;
                getCashApplicationList();
            }

            @Override
            public void onFooterRefresh(PullBaseView view) {
                // Advanced before the request; if that page fails, the callback steps it back so
                // the next pull asks for it again.
                page++;
                getCashApplicationList();
            }

            @Override
            public void onScroll(int scrolledY) {

            }
        });

        adapter.notifyDataSetChanged();
    }

    /**
     * Sends a body such as {"page":2,"pageSize":20}; a JSONException here is only logged and the
     * request still goes out.
     */
    private void getCashApplicationList(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page",page);
            jsonObject.put("pageSize",20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getCashApplicationList(this,jsonObject);
    }

    @Override
    public void doBusiness(Context mContext) {
        getCashApplicationList();
    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * Example: a pull-up on page 3 that fails arrives with list null. It hides the empty label,
     * ends both refresh indicators and sets page back to 2. A page-1 reply with no records clears
     * the list and shows the empty label.
     */
    @Override
    public void getCashApplicationListBack(List<WithDrawRecordData.Record> list) {
        if (list != null){
            if (page == 1){
                this.recordList.clear();
            }
            this.recordList.addAll(list);
            // The empty label appears only for an empty first page; an empty later page keeps the
            // earlier rows and hides the label.
            if (page == 1 && CommonUtil.isListEmpty(recordList)) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }else {
            tv_empty.setVisibility(View.GONE);
        }
        recyclerView.onHeaderRefreshComplete();
        if (page > 1){
            recyclerView.onFooterRefreshComplete();
            if (list == null){
                page--;
            }
        }
    }
}
