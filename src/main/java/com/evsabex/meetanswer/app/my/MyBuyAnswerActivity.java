/*
 * Shows a paged, pull-to-refresh list of purchased answers, and tapping an item opens
 * InviteDetailActivity with that item's id. getMyBuyAnswerList builds a request from page and
 * hands it to the presenter. The result comes back through getMyBuyAnswerListBack, which merges it
 * into buyAnswerList and refreshes the adapter. page is the state they share: a header pull resets
 * it to 1, a footer pull raises it, and the callback reads it to choose between replacing and
 * appending. The presenter and adapter are created in initView, so a request made before that call
 * would find them null.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.customView.PullBaseView;
import com.rallavel.customView.PullRecyclerView;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.MyBuyAnswerData;
import com.evsabex.meetanswer.app.my.iview.IMyBuyAnswerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBuyAnswerActivity extends BaseBackActivity implements IMyBuyAnswerView {

    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.recyclerView)
    PullRecyclerView recyclerView;
    @Bind(R.id.layout_list_img_empty)
    LinearLayout layout_list_img_empty;
    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;
    MyBuyAnswerPresenter presenter;
    private MyBuyAnswerAdapter adapter;
    /**
     * The page number starts at 1 and is sent with each request. It is changed by the pull
     * listeners and lowered again by the callback after a failed later page.
     */
    private int page = 1;
    /**
     * Holds every page loaded so far, in order. A page 1 result replaces the contents, and later
     * pages are appended.
     */
    List<MyBuyAnswerData.BuyAnswer> buyAnswerList = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_buy_answer;
    }

    @Override
    public void initView(View view) {
        presenter = new MyBuyAnswerPresenter(this);
        // This placeholder stays visible until the first callback hides it, whether that call
        // succeeds or fails.
        layout_list_img_empty.setVisibility(View.VISIBLE);
        initTitleView();
        setAdapter();
    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // status_tx acts as a spacer with the height of the system status bar, so the title bar
        // sits below the transparent status bar.
        int statusBarHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusBarHeight);
        // Dark status bar icons exist only from API 23 on, so older versions get a black spacer
        // that keeps the default light icons readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(0xff000000);
        }
        TopTitleUtil util = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("我的购买");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        util.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(util.getTopTitleView(this, topTitleModel));
    }

    private void setAdapter() {
        recyclerView.onFooterRefreshComplete();

        adapter = new MyBuyAnswerAdapter(this, buyAnswerList);
        // pos indexes buyAnswerList. Taps judged too quick after a previous one are ignored before
        // routing.
        adapter.setItemCilckListener(pos -> {
            if (!CommonUtil.isFastDoubleClick()) {
                Bundle bundle = new Bundle();
                bundle.putString("id", buyAnswerList.get(pos).id);
                Router.build("InviteDetailActivity").with(bundle).go(this);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        //允许上拉加载更多
        recyclerView.setCanPullUp(true);
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(PullBaseView view) {
                // A header pull starts over at page 1, so the callback clears the list before
                // adding the fresh results.
                page = 1;
                getMyBuyAnswerList();
            }

            @Override
            public void onFooterRefresh(PullBaseView view) {

                // page is raised before the request so that the next page is sent: after the first
                // load, a pull-up requests page 2.
                page++;
                getMyBuyAnswerList();
            }

            @Override
            public void onScroll(int currentY) {
            }
        });
        adapter.notifyDataSetChanged();
    }


    @Override
    public void doBusiness(Context mContext) {
        // When offline, no request is made and only the error layout is shown. The load starts
        // later from the reload button or a pull.
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            getMyBuyAnswerList();
        }
    }

    @OnClick({R.id.tv_net_error_reload})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_net_error_reload:
                // A reload reuses the current page value. The error layout is hidden only when the
                // callback later finds the network connected.
                getMyBuyAnswerList();
                break;
        }
    }

    private void getMyBuyAnswerList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each request asks for 20 items of the current page. The state value is sent as a
            // fixed constant.
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 20);
            jsonObject.put("state", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMyBuyAnswerList(this, jsonObject);
    }

    @Override
    public void getMyBuyAnswerListBack(List<MyBuyAnswerData.BuyAnswer> data) {
        // Network state is checked again here because this method also runs after a failed
        // request, with data null.
        layout_list_img_empty.setVisibility(View.GONE);
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
        }
        if (data != null) {
            // With page 1 the list is replaced, so a header refresh that returns 5 items leaves
            // exactly 5. With page 2 the new items are appended after page 1's items.
            if (page == 1) {
                buyAnswerList.clear();
            }
            buyAnswerList.addAll(data);
            // The empty text shows only for an empty first page. An empty later page keeps the
            // earlier items and hides the text.
            if (page == 1 && CommonUtil.isListEmpty(buyAnswerList)) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // A failed first page keeps the items already listed, and the empty text is shown as
            // well.
            if (page == 1) {
                tv_empty.setVisibility(View.VISIBLE);
            }
        }

        // The header indicator is always ended; the footer indicator is ended only after a page
        // above 1, and a failed later page (null) is asked for again by the next pull-up.
        recyclerView.onHeaderRefreshComplete();
        if (page > 1) {
            recyclerView.onFooterRefreshComplete();
            if (data == null)
                page--;
        }
    }

}
