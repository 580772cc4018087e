/*
 * Shows a paged list of answers this user has rewarded, with a custom title bar under a
 * transparent status bar. initView builds the presenter, the title and the adapter, and doBusiness
 * requests the current page. Pull-down resets to page 1 and pull-up advances the page, and each
 * load sends page and pageSize through the presenter. Results come back through
 * getMyAnswerSettopListBack, which uses the shared page counter and answer list to decide whether
 * to replace or append, when to show the empty text, and whether further pages can be pulled.
 */
package com.evsabex.meetanswer.app.my.reward;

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

public class MyRewardAnswerActivity extends BaseBackActivity implements IMyRewardAnswerView {

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.recyclerview)
    PullRecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    private MyRewardAnswerPresenter presenter;
    /**
     * Passed to the adapter at creation; the row click handler and the result callback both index
     * this same list.
     */
    private List<MyRewardAnswerData.RewardAnswer> answerList = new ArrayList<>();
    MyRewardAnswerAdapter mAdapter;
    /**
     * 1-based page number sent with each request; the callback reads it to tell a first page,
     * which replaces the list, from a later one, which appends.
     */
    private int page = 1;
    /**
     * Set only by pull-down, so the callback knows to re-enable pull-up after a refresh in case an
     * empty later page had turned it off.
     */
    private boolean onRefresh = false;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_reward_answer;
    }

    @Override
    public void initView(final View view) {
        // Created first because both the first load and every refresh listener call go through it.
        presenter = new MyRewardAnswerPresenter(this);
        initTitleView();
        setAdapter();
    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        //获取到状态栏的高度
        status_tx.setHeight(statusHeight);
        //Android6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏背景色
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("我的赞赏");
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
        getMyRewardAnswerList();
    }

    @Override
    @OnClick({})
    public void widgetClick(View v) {
        // Drops a repeated tap on the same view id.
        if (isFastDoubleClick(v.getId())) return;
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void setAdapter() {
        recyclerView.onFooterRefreshComplete();
        mAdapter = new MyRewardAnswerAdapter(this, answerList);
        mAdapter.setItemCilckListener(pos -> {
            // Ignores a rapid second tap so the detail screen is not opened twice.
            if (CommonUtil.isFastDoubleClick()) return;
            // Opens the detail screen with the tapped item's sid and id, looked up by row position
            // in answerList.
            AnswerDetailInfoActivity.jumpActivity(MyRewardAnswerActivity.this, answerList.get(pos).sid, answerList.get(pos).id);
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        // Pull-up is allowed from the start; the callback turns it off once a later page comes
        // back empty.
        recyclerView.setCanPullUp(true);
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(PullBaseView view) {
                // Pull-down always reloads from page 1, which makes the callback clear the list
                // before adding.
                page = 1;
                onRefresh = true;
                getMyRewardAnswerList();
            }

            @Override
            public void onFooterRefresh(PullBaseView view) {
                // Advanced before the request; if the load fails the callback steps it back. For
                // example, page 3 fails, page returns to 2, and the next pull-up asks for 3 again.
                page++;
                getMyRewardAnswerList();
            }

            @Override
            public void onScroll(int deltaY) {

            }
        });
        mAdapter.notifyDataSetChanged();
    }

    private void getMyRewardAnswerList() {
        // Request body, for example {"page":2,"pageSize":20} for the first pull-up load.
        JSONObject jsonObject = new JSONObject();
        // put declares a checked JSONException; if one were thrown, the request would still go out
        // with whatever had been added.
        try {
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMyRewardAnswerList(this, jsonObject);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getMyAnswerSettopListBack(List<MyRewardAnswerData.RewardAnswer> data) {
        // Non-null data is a successful page, even when empty; null means the request failed.
        if (data != null) {
            // Page 1 replaces the list, and later pages append to it.
            if (page == 1){
                answerList.clear();
            }
            if (!CommonUtil.isListEmpty(data))
                answerList.addAll(data);
            // After a pull-down refresh, pull-up is re-enabled, because an earlier empty page may
            // have switched it off.
            if (page == 1 && onRefresh){
                onRefresh = false;
                recyclerView.setCanPullUp(true);
            }
            // The empty text shows only when page 1 leaves nothing; an empty later page keeps the
            // rows already shown.
            if (page == 1 && CommonUtil.isListEmpty(answerList))
                tv_empty.setVisibility(View.VISIBLE);
            else
                tv_empty.setVisibility(View.GONE);
        }else if (page == 1){
            // A failed first page clears old rows and shows the empty text; a failed later page
            // leaves the list untouched.
            answerList.clear();
            tv_empty.setVisibility(View.VISIBLE);
        }
        // Runs on every outcome, so the list reflects whatever state the branches above left.
        mAdapter.notifyDataSetChanged();
        // Ends any header refresh whatever the page, so a pull-down spinner closes after any
        // result delivered here.
        recyclerView.onHeaderRefreshComplete();
        // Footer state only matters for pages after the first. An empty later page means the end
        // was reached, so pull-up stops; a failed one (null) is asked for again by the next pull-up.
        if (page > 1){
            recyclerView.onFooterRefreshComplete();
            if (data == null){
                page--;
            }else if (CommonUtil.isListEmpty(data)){
                recyclerView.setCanPullUp(false);
            }
        }
    }
}
