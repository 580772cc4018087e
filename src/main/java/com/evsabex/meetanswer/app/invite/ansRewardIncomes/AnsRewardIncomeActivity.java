/*
 * Shows how much a user earned from reward tips on one answer, and which users tipped and how
 * much. The launch bundle supplies the answer id and the total income. initView builds the title
 * bar, attaches an adapter over a shared list, and then requests the tipping users for that id. A
 * successful reply refills the shared list in place, shows the total, toggles the empty-state text
 * and refreshes the adapter. The order matters: the adapter must exist before the request is sent,
 * because the success path calls notifyDataSetChanged on it.
 */
package com.evsabex.meetanswer.app.invite.ansRewardIncomes;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 问答打赏收入
 */
public class AnsRewardIncomeActivity extends BaseBackActivity {

    /**
     * Each instance has its own list. The adapter holds this same object, so it must be
     * refilled in place with clear and addAll, never reassigned.
     */
    private LoginUserBean loginUserBean;
    /**
     * This is created in setListAdapter over ansRewardIncomeList, and initData relies on it being
     * set before any reply arrives.
     */
    private AnsRewardIncomeAdapter mAdapter;
    private List<AnsRewardIncomeData.AnsRewardIncome> ansRewardIncomeList = new ArrayList<>();
    /**
     * If this is null or empty, getRewardUserList sends no request at all, so the list is never
     * filled.
     */
    private String nid;
    /**
     * Taken from the launch bundle, not from the server reply; a missing key gives 0.0, which is
     * shown as "¥0.0".
     */
    private double totalIncome;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;

    @Bind(R.id.status_tx)
    TextView status_tx;

    @Bind(R.id.tv_bonus_title)
    TextView tv_bonus_title;

    @Bind(R.id.tv_bonus_bottom)
    TextView tv_bonus_bottom;

    @Bind(R.id.tv_total_income)
    TextView tv_total_income;

    @Bind(R.id.tv_empty)
    TextView tv_empty;

    /**
     * The title bar is built by this helper in initTitleView, and its view is added to
     * topTitleLayout.
     */
    TopTitleUtil topTitleUtil;
    /**
     * This is the request layer used by getRewardUserList; the reply comes back through the
     * listener callbacks.
     */
    private IInviteModel iInviteModel = new InviteModel();

    @Override
    public void initParms(Bundle parms) {
        // With a null bundle, nid stays null and totalIncome stays 0.0, so no request is made
        // later.
        if (parms != null) {
            // Assigning only a non-null value keeps nid null when the key is absent;
            // getRewardUserList treats null the same as empty.
            if (parms.getString("nid") != null) {
                nid = parms.getString("nid");
            }
            totalIncome = parms.getDouble("totalIncome");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_answer_reward_income;
    }

    @Override
    public void initView(View view) {
        // The user is read before setListAdapter, because the adapter is constructed with this
        // bean.
        loginUserBean = UserManager.getInstance().getUserBean();
        initTitleView();
        setListAdapter();
        getRewardUserList(this);
    }

    /**
     * 设置标题栏
     */
    private void initTitleView() {
        // The status-bar spacer status_tx is sized to the real status-bar height, so the title bar
        // sits just below the system bar.
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // From API 23 the spacer is white and the light-mode helper is called with 3. On older
        // versions the spacer is black instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("赞赏收入");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                // The left icon acts as the back button and goes through the same back handling as
                // the system back key.
                AnsRewardIncomeActivity.this.onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    /**
     * Intentionally empty: loading is started from initView instead.
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * 数据填充
     * @param saleUserListData
     */
    private void initData(final AnsRewardIncomeData saleUserListData) {
        // The total comes from the bundle value, printed through double-to-string; for example, 12
        // shows as "¥12.0".
        tv_total_income.setText("¥" + totalIncome);
        ansRewardIncomeList.clear();
        ansRewardIncomeList.addAll(saleUserListData.data.list);
        // The empty-state text is shown only when the reply list had no entries; otherwise it is
        // hidden.
        if (CommonUtil.isListEmpty(ansRewardIncomeList)) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置适配器
     */
    private void setListAdapter() {
        mAdapter = new AnsRewardIncomeAdapter(this, ansRewardIncomeList, loginUserBean);
        recyclerView.setAdapter(mAdapter);
        // Vertical scrolling is switched off for this RecyclerView, so it never scrolls its rows
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        // At this point the list is still empty, so this refresh shows no rows until initData
        // runs.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 赞赏的用户列表
     * @param context
     */
    public void getRewardUserList(final Context context) {
        // Without an answer id nothing is requested, and the list and the empty text keep their
        // initial state.
        if (!TextUtils.isEmpty(nid)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Only page 1 is requested, with a page size of 500, and no further pages are
                // fetched, so at most 500 tipping users can appear.
                jsonObject.put("page", 1);
                jsonObject.put("pageSize", 500);
                jsonObject.put("nid", nid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            iInviteModel.getRewardUserList(context, jsonObject, new AfterRequestSuccessListener<AnsRewardIncomeData>() {
                @Override
                public void success(AnsRewardIncomeData ansRewardIncomeData) {
                    // A null reply is ignored, leaving the list as it was.
                    if (ansRewardIncomeData != null) {
                        initData(ansRewardIncomeData);
                    }
                }

                @Override
                public void failure() {
                }

                @Override
                public void parsingError(String e) {
                    // A parse error message is shown to the user as a toast, using the context
                    // passed into this method.
                    ToastTool.showCustomToast(context, e);
                }
            });
        }
    }
}
