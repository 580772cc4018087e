/*
 * Shows the sales records for one answer, passed in as an AnswerDetailData extra. initView reads
 * the logged-in user, builds the title bar, attaches an adapter over a shared list, then requests
 * up to 500 records by the answer id through the invite model. On success, initData fills the
 * income amount, picks title and tip texts according to which token on the answer matches the
 * user's token, refills the shared list, toggles the empty-state text and refreshes the adapter.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.SaleUserListData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SalesUserListActivity extends BaseBackActivity {
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_incomeMoney)
    TextView tv_incomeMoney;
    @Bind(R.id.tv_bonus_title)
    TextView tv_bonus_title;
    @Bind(R.id.tv_bonus_bottom)
    TextView tv_bonus_bottom;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    /**
     * These three belong to this instance. initData clears and refills
     * saleUserList in place instead of replacing it, because the adapter is built over this same
     * list object.
     */
    private LoginUserBean loginUserBean;
    private List<SaleUserListData.SaleUserList> saleUserList = new ArrayList<>();
    private SaleUserListAdapter mAdapter;
    private AnswerDetailData detailData;
    /**
     * Kept as a field because initData later replaces the title text through its getTextView,
     * after initTitleView has built the bar.
     */
    TopTitleUtil topTitleUtil;
    private IInviteModel iInviteModel = new InviteModel();

    @Override
    public void initParms(Bundle parms) {
        // A null bundle or a missing "detailData" key leaves detailData null, and getSaleUserList
        // then returns without sending any request.
        if (parms!=null) {
            if (null  != parms.getSerializable("detailData")){
                detailData = (AnswerDetailData) parms.getSerializable("detailData");
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_sale_user_list;
    }

    @Override
    public void initView(View view) {
        // The user must be loaded before setListAdapter, which hands it to the adapter. The
        // adapter must exist before getSaleUserList, because its success path ends in
        // mAdapter.notifyDataSetChanged().
        loginUserBean = UserManager.getInstance().getUserBean();
        initTitleView();
        setListAdapter();
        getSaleUserList(SalesUserListActivity.this);
    }
    private void initTitleView() {
        this.steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // The status_tx view is sized to the status bar height so the title bar below it is not
        // drawn under the transparent status bar.
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // Light status-bar mode, with dark icons, exists only from API 23. So only there does the
        // strip get a white background, and older versions keep a black one so the system's light
        // icons stay visible.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(0xffffffff);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(0xFF000000);
        }
        topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        // The left title icon behaves like the system back action.
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                SalesUserListActivity.this.onBackPressedSupport();
            }
        });
        View titleView = topTitleUtil.getTopTitleView(SalesUserListActivity.this, topTitleModel);
        topTitleLayout.addView(titleView);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
    private void initData(SaleUserListData saleUserListData) {
        // detailData is non-null here, since getSaleUserList returns early when it is null and
        // only its success callback reaches initData.
        tv_incomeMoney.setText("¥" + detailData.data.incomeMoney);
        // The answer's stpToken is tested first, so a user matching both stpToken and roleToken
        // gets the first set of texts.
        if (detailData.data.stpToken.equals(loginUserBean.getData().getToken())){
            topTitleUtil.getTextView().setText("悬赏分红");
            tv_bonus_title.setText("悬赏分红");
            tv_bonus_bottom.setText("悬赏分红");
            tv_empty.setText("暂无悬赏分红");
            tv_tips.setText("采纳你认为的最佳回答后，可参与该回答的销售分红（每笔销售金额的 30%）");
        }else if (detailData.data.roleToken.equals(loginUserBean.getData().getToken())){
            topTitleUtil.getTextView().setText("回答分红");
            tv_bonus_title.setText("回答分红");
            tv_bonus_bottom.setText("回答分红");
            tv_empty.setText("暂无回答分红");
            tv_tips.setText("回答被采纳后，默认公开（可自行更改售价），设置售价后与提问者共享 销售所得。平台收取答谢金的30%作为服务费，提问者获得销售所得的 30%，剩余销售所得的40%将作为答主的收入。");
        }
        saleUserList.clear();
        saleUserList.addAll(saleUserListData.data.list);
        // An empty response still clears the previous rows, and the empty-state text is shown
        // instead.
        if (CommonUtil.isListEmpty(saleUserList)){
            tv_empty.setVisibility(View.VISIBLE);
        }else {
            tv_empty.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }
    private void setListAdapter() {
        mAdapter = new SaleUserListAdapter(SalesUserListActivity.this, saleUserList, detailData, loginUserBean);
        recyclerView.setAdapter(mAdapter);
        // The anonymous subclass overrides only vertical scrolling, so the list still lays out its
        // rows but does not scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SalesUserListActivity.this) {
            //禁止 Recyclerview 内部的滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.notifyDataSetChanged();
    }

    public void getSaleUserList(final Context mContext) {
        if (detailData == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            // One request with a page size of 500 is the only fetch, so at most that many records
            // are ever requested.
            jsonObject.put("pageSize",500);
            jsonObject.put("id", detailData.data.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        iInviteModel.getSaleUserList(mContext, jsonObject, new AfterRequestSuccessListener<SaleUserListData>() {
            @Override
            public void success(SaleUserListData data) {
                // A null payload is ignored, leaving the previous list and texts unchanged.
                if (data != null)
                    initData(data);
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

}
