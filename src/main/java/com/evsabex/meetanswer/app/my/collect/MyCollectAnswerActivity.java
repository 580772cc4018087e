/*
 * Screen that lists the answers the user has liked, paging them in from the server twenty at a
 * time. On start it builds the title bar and the list, then doBusiness requests page 1; pull-down
 * resets to page 1 and pull-up advances the page, and both go through getMyCollectionAnswerList,
 * which hands a JSON body to the presenter. The presenter calls getMyAnswerSettopListBack with the
 * result, which merges it into answerList and updates the empty label and pull states. answerList
 * is the same list object the adapter holds, so removals made in the adapter are seen by the click
 * handler here.
 */
package com.evsabex.meetanswer.app.my.collect;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的喜欢答案列表
 */
public class MyCollectAnswerActivity extends BaseBackActivity implements IMyCollectAnswerView{


    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.recyclerview)
    PullRecyclerView recyclerView;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;

    /**
     * Created in initView before any request is made, since getMyCollectionAnswerList calls it
     * directly.
     */
    private MyCollectAnswerPresenter presenter;
    private List<MyCollectAnswerData.CollectAnswer> answerList = new ArrayList<>();
    MyCollectAnswerAdapter mAdapter;
    /**
     * One-based page index sent with each request; getMyAnswerSettopListBack reads it to decide
     * whether to replace or append.
     */
    private int page = 1;
    /**
     * Set by a pull-down refresh so that the next page-1 result re-enables pull-up loading; it is
     * then cleared.
     */
    private boolean onRefresh = false;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_collect_answer;
    }

    @Override
    public void initView(View view) {
        presenter = new MyCollectAnswerPresenter(this);
        initTitleView();
        setAdapter();
    }

    private void initTitleView(){
        steepStatusBar();
        StatusBarUtils.transparencyBar(MyCollectAnswerActivity.this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        // The status strip is given the status bar's height so that the title bar sits below the
        // transparent status bar.
        status_tx.setHeight(statusHeight);
        // From API 23 the strip is white and light status bar mode is set; older versions get a
        // black strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("我的喜欢");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                MyCollectAnswerActivity.this.onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {
        getMyCollectionAnswerList();
    }

    @OnClick({})
    @Override
    public void widgetClick(View v) {
        if(isFastDoubleClick(v.getId())){
            return;
        }
        switch (v.getId()) {
        }
    }

    /**
     * 初始化列表适配器和刷新监听
     */
    private void setAdapter() {
        recyclerView.onFooterRefreshComplete();//去掉上拉加载布局
        mAdapter = new MyCollectAnswerAdapter(this, answerList);
        mAdapter.setItemCilckListener((pos) -> {
            // pos indexes answerList directly, and it stays aligned with the rows because the
            // adapter removes items from this same list.
            if(!CommonUtil.isFastDoubleClick()) {
                AnswerDetailInfoActivity.jumpActivity(MyCollectAnswerActivity.this, answerList.get(pos).sid, answerList.get(pos).id);
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        recyclerView.setCanPullUp(true);
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(PullBaseView view) {
                //下拉刷新
                page = 1;
                onRefresh = true;
                getMyCollectionAnswerList();
            }

            @Override
            public void onFooterRefresh(PullBaseView view) {
                // The page is advanced before the request, so the callback's page > 1 branch
                // appends to the list instead of replacing it.
                page += 1;
                getMyCollectionAnswerList();
            }

            @Override
            public void onScroll(int deltaY) {
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    private void getMyCollectionAnswerList(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // pageSize is fixed at 20; a later page that returns no items turns pull-up off in the
            // callback.
            jsonObject.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMyCollectionAnswerList(this, jsonObject);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getMyAnswerSettopListBack(List<MyCollectAnswerData.CollectAnswer> data) {
        // A null list still ends the pull indicators below; on page 1 it clears the list and shows
        // the empty label, while on later pages it leaves the list untouched.
        if(data != null) {
            //返回了列表数据
            if(page == 1) {
                answerList.clear();
            }
            if(!CommonUtil.isListEmpty(data)) {
                answerList.addAll(data);
            }
            if(page == 1 && onRefresh) {
                onRefresh = false;
                recyclerView.setCanPullUp(true);
            }
            // The empty label appears only when the first page yields nothing; an empty later page
            // keeps the earlier rows visible.
            if (page == 1 && CommonUtil.isListEmpty(answerList)) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }else {
            //没有返回列表数据
            if(page == 1) {
                answerList.clear();
                tv_empty.setVisibility(View.VISIBLE);
            }
        }
        mAdapter.notifyDataSetChanged();
        recyclerView.onHeaderRefreshComplete();
        // Example: pulling up from page 2 to page 3 and getting an empty list ends the footer and
        // calls setCanPullUp(false), until a pull-down refresh that returns a list turns it back
        // on.
        if (page > 1) {
            recyclerView.onFooterRefreshComplete();//去掉上拉加载布局，下拉刷新时多出来的，暂时处理
            if(CommonUtil.isListEmpty(data)){
                recyclerView.setCanPullUp(false);
            }
        }
    }


}
