/*
 * Shows a list of entries fetched for a given id, each with a nickname and two money amounts,
 * under a total amount passed in by the caller. initParms reads the id and the total from the
 * launch bundle. initView then builds the title bar, attaches the adapter and asks the invite
 * model once for the entries. On success, initData refills the list, toggles the empty text and
 * tells the adapter to redraw.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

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

public class InviteBuyMoneyListActivity extends BaseBackActivity {

	TopTitleUtil topTitleUtil;

	@Bind(R.id.topTitleLayout)
	LinearLayout topTitleLayout;
	@Bind(R.id.status_tx)
	TextView status_tx;//集成沉浸式留出来的view
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.tv_bonus_title)
	TextView tv_bonus_title;
	@Bind(R.id.tv_bonus_bottom)
	TextView tv_bonus_bottom;
	@Bind(R.id.tv_bonus)
	TextView tv_bonus;
	@Bind(R.id.tv_empty)
	TextView tv_empty;

	/**
	 * Each instance of this activity has its own adapter and list. initData clears the list before
	 * refilling it.
	 */
	private InviteBuyMoneyListAdapter mAdapter;
	private List<InviteBuyMoneyListData.InviteBuyMoney> inviteBuyMoneyList = new ArrayList<>();
	private IInviteModel iInviteModel = new InviteModel();
	private LoginUserBean loginUserBean;
	private String id;
	private double totalInviteMoney;

	@Override
	public void initParms(Bundle parms) {
		// A missing bundle or id leaves id null, and getSaleUserList then sends no request;
		// getDouble yields 0.0 when the key is absent, so the header then reads ¥0.0.
		if (parms != null) {
			if (parms.getString("id") != null) {
				id = parms.getString("id");
			}
			totalInviteMoney = parms.getDouble("totalInviteMoney");
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_invite_buy_list;
	}

	@Override
	public void doBusiness(Context mContext) {

	}

	@Override
	public void initView(final View view) {
		// The user bean is read first because setListAdapter hands it to the adapter, and the
		// adapter is created before getSaleUserList because the success callback calls
		// notifyDataSetChanged on it.
		loginUserBean = UserManager.getInstance().getUserBean();
		initTitleView();
		setListAdapter();
		getSaleUserList(this);
	}

	private void initTitleView() {
		//设置透明状态栏
		steepStatusBar();
		//使title浸入statusBar
		StatusBarUtils.transparencyBar(this);
		//获取状态栏高度
		int statusHeight = WindowsUtil.getStatusHeight(this);
		// The placeholder view takes the status bar's height so the title sits below the now
		// transparent bar.
		status_tx.setHeight(statusHeight);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0版本以上
			//设置颜色
			status_tx.setBackgroundColor(Color.WHITE);
			StatusBarUtils.StatusBarLightMode(this, 3);
		} else {
			status_tx.setBackgroundColor(Color.BLACK);
		}
		topTitleUtil = new TopTitleUtil();
		TopTitleModel topTitleModel = new TopTitleModel();
		topTitleModel.setTitleName("邀请购答奖励");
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


	@Override
	public void widgetClick(View v) {

	}

	private void initData(InviteBuyMoneyListData saleUserListData) {
		// The total comes from the launch bundle, not from the response; a double prints in Java's
		// default form, so 12.5 shows as ¥12.5 and 12 as ¥12.0.
		tv_bonus.setText("¥" + totalInviteMoney);
		// The list handed to the adapter is refilled in place rather than replaced, so each
		// response fully replaces the earlier entries before the adapter is notified.
		inviteBuyMoneyList.clear();
		inviteBuyMoneyList.addAll(saleUserListData.data);
		if (CommonUtil.isListEmpty(inviteBuyMoneyList)) {
			tv_empty.setVisibility(View.VISIBLE);
		} else {
			tv_empty.setVisibility(View.GONE);
		}
		mAdapter.notifyDataSetChanged();
	}

	private void setListAdapter() {
		mAdapter = new InviteBuyMoneyListAdapter(this, inviteBuyMoneyList, loginUserBean);
		recyclerView.setAdapter(mAdapter);
		// Vertical scrolling is switched off in the layout manager, so the RecyclerView does not
		// scroll its rows itself.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		recyclerView.setLayoutManager(linearLayoutManager);
		mAdapter.notifyDataSetChanged();
	}

	public void getSaleUserList(Context context) {
		// With a null or empty id nothing is requested, so the list stays empty and the empty text
		// keeps the visibility set in the layout.
		if (!TextUtils.isEmpty(id)) {
			JSONObject jsonObject = new JSONObject();
			try {
				// Asks for up to 500 entries in this single request; no further page is fetched.
				jsonObject.put("pageSize", 500);
				jsonObject.put("id", id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			iInviteModel.getMyInvitationPurchaseAnsweIncomerList(context, jsonObject, new AfterRequestSuccessListener<InviteBuyMoneyListData>() {
				@Override
				public void parsingError(String msg) {
					ToastTool.showCustomToast(context, msg);
				}

				@Override
				public void success(InviteBuyMoneyListData response) {
					// A null response is ignored and failure does nothing, so the screen keeps
					// what it showed before; only a parsing error reaches the user, as a toast.
					if (response != null) {
						initData(response);
					}
				}

				@Override
				public void failure() {
				}
			});
		}
	}
}
