/*
 * Shows a paged list of reward conversations in a pull-to-refresh list and opens a detail screen
 * when a row is tapped. Each resume checks the network and login state, then asks the presenter
 * for page 1; header and footer pulls reset or advance the page before asking again. The presenter
 * answers through getRewardConversationBack, which merges rows into rewardList, the same list the
 * adapter draws. The page field is read both when building a request and when handling its reply,
 * so reply handling assumes no other request changed it in between.
 */
package com.evsabex.meetanswer.app.invite;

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
import com.rallavel.base.BaseActivity;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.customView.PullBaseView;
import com.rallavel.customView.PullRecyclerView;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.RewardConversationData;
import com.evsabex.meetanswer.app.invite.iview.IRewardConversationView;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardConversationActivity extends BaseActivity implements IRewardConversationView {


    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.layout_empty)
    LinearLayout layout_empty;
    @Bind(R.id.tv_empty_title)
    TextView tv_empty_title;
    @Bind(R.id.tv_empty_desc)
    TextView tv_empty_desc;
    @Bind(R.id.recyclerView)
    PullRecyclerView recyclerView;
    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;

    /**
     * One-based page number sent to the server, reset to 1 for a fresh load and stepped back when
     * a later page fails.
     */
    private int page=1;
    /**
     * Backing list shared with the adapter by reference, so it is edited in place and followed by
     * a notify call rather than replaced.
     */
    private List<RewardConversationData.RewardConversation> rewardList=new ArrayList<>();
    private RewardConversationPresenter presenter;
    private RewardConversationAdapter adapter;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_reward_conversation;
    }

    @Override
    public void initView(View view) {
        presenter=new RewardConversationPresenter(this);
        initTitleView();
        setAdapter();
    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight=WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上使用浅色状态栏
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this,3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    private void setAdapter() {
        recyclerView.onFooterRefreshComplete();
        adapter=new RewardConversationAdapter(this,rewardList);
        // On tap, passes the row's id to the detail screen, then sets that row's isMsg to 0
        // locally and redraws only that row.
        adapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Bundle bundle=new Bundle();
                bundle.putString("id",rewardList.get(pos).id);
                Router.build("InviteDetailActivity").with(bundle).go(RewardConversationActivity.this);
                rewardList.get(pos).isMsg=0;
                adapter.notifyItemChanged(pos);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        recyclerView.setCanPullUp(true);
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(PullBaseView view) {
                // A header pull always reloads from the first page; the reply clears the old rows
                // because page is 1.
                page=1;
                getRewardConversation();
            }

            @Override
            public void onFooterRefresh(PullBaseView view) {
                // The page is advanced before the request so the reply knows it is appending; a
                // failed reply steps it back.
                page++;
                getRewardConversation();
            }

            @Override
            public void onScroll(int dy) {

            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends {"page": page, "pageSize": 20}; the reply arrives later through
     * getRewardConversationBack.
     */
    private void getRewardConversation(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("page",page);
            jsonObject.put("pageSize",20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getRewardConversation(this,jsonObject);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            // Logged-out users get the empty layout with a login prompt and no request is made.
            if (!UserManager.getInstance().isLogin())
            {
                layout_empty.setVisibility(View.VISIBLE);
                tv_empty_title.setText("未登录，暂无交流中的提问");
                tv_empty_desc.setText("请赶快去登录吧~");
            }else
            {
                // The empty layout is hidden until the reply decides, and its title is switched to
                // the no-data wording for logged-in users.
                layout_empty.setVisibility(View.GONE);
                tv_empty_title.setText("暂时还没有人交流哦~");
                page=1;
                getRewardConversation();
            }
        }

    }

    @OnClick({R.id.iv_close,R.id.tv_net_error_reload,R.id.layout_empty})
    @Override
    public void widgetClick(View v) {
        // Taps repeated too quickly on the same view id are ignored.
        if (!isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                case R.id.iv_close:
                    finish();
                    // Finishes with no enter animation and the close-to-top exit animation.
                    overridePendingTransition(0,R.anim.activity_close_from_top);
                    break;
                case R.id.tv_net_error_reload:
                    page=1;
                    getRewardConversation();
                    break;
                case R.id.layout_empty:
                    // Tapping the empty layout leads to login only when logged out; otherwise it
                    // does nothing.
                    if (!UserManager.getInstance().isLogin()) {
                        Router.build("LoginActivity").go(this);
                    }
                    break;
            }
        }
    }

    @Override
    public void getRewardConversationBack(RewardConversationData data) {
        // Null data means the request failed; non-null data with a null list changes nothing but
        // the empty and refresh states.
        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
        } else {
            layout_net_error.setVisibility(View.GONE);
            if (data!=null&&data.data!=null)
            {
                // A first-page reply replaces the list and re-enables pull-up in case an earlier
                // empty page had turned it off.
                if (page==1)
                {
                    recyclerView.setCanPullUp(true);
                    rewardList.clear();
                }
                if (!CommonUtil.isListEmpty(data.data))
                {
                    rewardList.addAll(data.data);
                }
                adapter.notifyDataSetChanged();
            }
            // The empty layout shows only for an empty first page, so an empty later page keeps
            // the rows already loaded.
            if (page==1&&CommonUtil.isListEmpty(rewardList))
            {
                layout_empty.setVisibility(View.VISIBLE);
            }else
            {
                layout_empty.setVisibility(View.GONE);
            }
            recyclerView.onHeaderRefreshComplete();
            // For later pages, a failure undoes the increment so the next pull retries the same
            // page, e.g. page 3 fails and goes back to 2; an empty page instead turns off further
            // pull-up.
            if (page>1)
            {
                recyclerView.onFooterRefreshComplete();
                if (data==null)
                {
                    page--;
                }
                else if (CommonUtil.isListEmpty(data.data))
                {
                    recyclerView.setCanPullUp(false);
                }
            }
        }
    }
}
