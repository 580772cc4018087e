/*
 * Shows either the user's follow list (type 3) or fan list (type 4) in a pull-to-refresh list, and
 * lets the user unfollow a row. initParms reads the type, initView builds the title and the
 * adapter over the shared followList, and doBusiness requests the first page when online. Each
 * request goes through the presenter, whose callback getFollowList(FollowData) merges the page
 * into followList or, on null, leaves it as it is. Paging state lives in page: header pulls and
 * the REFRESH_FOLLOW bus event reset it to 1, and footer pulls advance it. An unfollow removes its
 * row only after the presenter reports server success.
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

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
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
import com.evsabex.meetanswer.app.my.data.FollowData;
import com.evsabex.meetanswer.app.my.iview.IFollowAndFansView;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 我的关注 | 我的粉丝
 */
public class MyFollowActivity extends BaseBackActivity implements IFollowAndFansView {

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
    private MyFollowAdapter adapter; //关注数据
    List<FollowData.Follow> followList = new ArrayList<>(); //关注列表
    private LoginUserBean userBean;
    MyFollowAndFansPresenter presenter;
    private int page = 1;
    /**
     * Stays 0 unless the launch bundle supplies a nonzero value; 0 matches neither branch below,
     * so the title and empty text are left unset. The value is also sent unchanged as the
     * request's type field.
     */
    private int type = 0;//如果是 3：我的关注列表，4：我的粉丝列表

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            // getInt returns 0 for a missing key, so an absent type and a zero type both keep the
            // default.
            if (parms.getInt("type") != 0) {
                type = parms.getInt("type");
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_follows;
    }

    @Override
    public void initView(final View view) {
        // Registering here lets refreshFollow receive bus events; onDestroy unregisters to match.
        RxBus.getDefault().register(this);
        if (UserManager.getInstance().isLogin()) {
            userBean = UserManager.getInstance().getUserBean();
        }
        // The presenter must exist before any request. setAdapter runs after type is known because
        // the adapter keeps its own copy of the int.
        presenter = new MyFollowAndFansPresenter(this);
        initTitleView();
        setAdapter();

        if (type == 3) {
            tv_empty.setText("你还没有关注任何答主\n快去关注吧~");
        } else if (type == 4) {
            tv_empty.setText("你还没有粉丝哦~");
        }
    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusBarHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusBarHeight); //添加布局状态高度
        // On API 23 and up the status bar strip is white with light-mode icons; older versions
        // have no light status bar flag, so the strip is black instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel model = new TopTitleModel();
        if (type == 3) {
            model.setTitleName("我的关注");
        } else if (type == 4) {
            model.setTitleName("我的粉丝");
        }
        model.setLeftIconId(R.mipmap.nav_btn_return);
        model.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, model));
    }

    @Override
    public void doBusiness(Context mContext) {
        // Offline, only the error layout shows and no request goes out; its reload button retries
        // through widgetClick.
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            getFollowList();
        }
    }

    private void setAdapter() {
        recyclerView.onFooterRefreshComplete();
        adapter = new MyFollowAdapter(this, followList, type);
        // pos is the row's adapter position at confirm time, so followList.get(pos) is the row the
        // user confirmed; the same pos is carried through the presenter to addOrCancelFollow(int).
        adapter.setItemCilckListener(pos -> {
            FollowData.Follow follow = followList.get(pos);
            addOrCancelFollow(follow.toToken, follow.nickName, pos);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        recyclerView.setCanPullUp(true); //默认允许加载更多
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(PullBaseView view) {
                page = 1;
                getFollowList();
            }

            @Override
            public void onFooterRefresh(PullBaseView view) {
                // page advances before the request; if that page fails, the response callback
                // steps it back.
                page++;
                getFollowList();
            }

            @Override
            public void onScroll(int scrollDirection) {
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取关注列表
     */
    private void getFollowList() {
        // The user may have logged in after initView, so the bean is fetched again here.
        if (userBean == null) {
            userBean = UserManager.getInstance().getUserBean();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // Twenty rows per page, with pages counted from 1.
            jsonObject.put("pageSize", 20);
            jsonObject.put("type", type);
            jsonObject.put("toToken", userBean.getData().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getFollowList(this, jsonObject);
    }

    /**
     * 关注或取消关注
     */
    private void addOrCancelFollow(String toToken, String nickName, int pos) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toToken", toToken);
            jsonObject.put("nickName", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // pos travels with the request so the success callback knows which row to drop.
        presenter.addOrCancelFollow(this, jsonObject, pos);
    }

    @Override
    @OnClick({R.id.tv_net_error_reload})
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Reloads whatever page is current; from the first offline screen that is page 1.
            case R.id.tv_net_error_reload:
                getFollowList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Handles every list response. For example, page 1 with 5 rows clears followList, adds the 5,
     * hides the empty text and refreshes the list. Page 2 with 20 rows then appends them, giving
     * 25. Page 1 with no rows leaves the list empty and shows the empty text.
     */
    @Override
    public void getFollowList(FollowData data) {
        // Network state is checked again so the error layout reflects the latest request.
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
        }

        if (data != null && data.data != null) {
            if (page == 1) {
                // A fresh first page turns pull-up back on in case an earlier empty page switched
                // it off.
                recyclerView.setCanPullUp(true);
                followList.clear();
            }
            if (!CommonUtil.isListEmpty(data.data)) {
                followList.addAll(data.data);
            }
            // The empty text shows only for page 1; an empty later page just ends paging.
            if (page == 1 && CommonUtil.isListEmpty(followList)) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // A null result, which is how a failed request arrives, leaves the list untouched and
            // hides the empty text.
            tv_empty.setVisibility(View.GONE);
        }
        recyclerView.onHeaderRefreshComplete();
        // A later page with no rows ends paging by disabling pull-up. The next header refresh
        // turns it back on. A failed later page (null) is asked for again by the next pull-up.
        if (page > 1) {
            recyclerView.onFooterRefreshComplete();
            if (data == null)
                page--;
            else if (CommonUtil.isListEmpty(data.data))
                recyclerView.setCanPullUp(false);
        }
    }

    /**
     * Runs only after the server confirmed the unfollow. notifyItemRemoved shifts the later rows
     * up by one, which is why the adapter reads positions at click time.
     */
    @Override
    public void addOrCancelFollow(int cancelFollowPos) {
        followList.remove(cancelFollowPos);
        adapter.notifyItemRemoved(cancelFollowPos);
        if (CommonUtil.isListEmpty(followList)) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Any post of true tagged REFRESH_FOLLOW reloads from page 1; false is ignored.
     */
    @RxBusReact(clazz = Boolean.class, tag = "REFRESH_FOLLOW")
    public void refreshFollow(boolean refreshFollow, String tag) {
        if (refreshFollow) {
            page = 1;
            getFollowList();
        }
    }
}
