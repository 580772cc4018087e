/*
 * Builds and shows a bottom dialog listing the users the current user follows, lets them filter by
 * nickname, and posts the chosen user on RxBus. All state lives in static fields shared by every
 * dialog shown: followTotalList keeps the full fetched list as the search base, and followList
 * holds what the adapter displays. initSpecialInviteFocusDialog clears both lists, wires the
 * search box, creates the adapter through setListAdapter, then sizes and shows the window. Only
 * after that does it call getFollowList, whose success callback fills both lists and refreshes the
 * adapter. The adapter must exist before any text change or reply arrives, because both read
 * mAdapter.
 */
package com.evsabex.meetanswer.rich;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.FollowData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialInviteFocusUserDialog {

    /**
     * Replaced on every setListAdapter call, so it points at the adapter of the most recently
     * built dialog.
     */
    private static SpecialInviteFocusUserAdapter mAdapter;
    /**
     * Filled once per initialisation by getFollowList and never changed by searching; init clears
     * it first so opening the dialog again does not duplicate entries.
     */
    private static List<FollowData.Follow> followTotalList = new ArrayList<>();//总数据，用于搜索基准
    /**
     * The list handed to the adapter; searching clears and refills this same list object rather
     * than assigning a new one.
     */
    private static List<FollowData.Follow> followList = new ArrayList<>();//数据源
    private static LoginUserBean userBean;
    private static IUserModel iUserModel;

    public static void initSpecialInviteFocusDialog(final Context context) {

        // The model is created on first use and kept for later dialogs.
        if (iUserModel == null) {
            iUserModel = new UserModel();
        }
        followTotalList.clear();
        followList.clear();
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_special_invite_focus_user);
        seletorDialog.setCanceledOnTouchOutside(true);

        // Back dismisses the dialog; returning false leaves the key event unconsumed.
        seletorDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                seletorDialog.dismiss();
            }
            return false;
        });

        ImageButton tv_cancel = (ImageButton) seletorDialog.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = (RecyclerView) seletorDialog.findViewById(R.id.recyclerView);
        TextView tv_empty = (TextView) seletorDialog.findViewById(R.id.tv_empty);
        EditText et_search = (EditText) seletorDialog.findViewById(R.id.et_search);


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
//需要遍历搜索做对应的筛选，避免总的followList数据被删除而无法继续使用也能再使用followData

                Editable editable = et_search.getText();
                int len = editable.length();
                // A non-empty query keeps the follows whose nickName contains it as a
                // case-sensitive substring; for the query "an", a nickname "Jan" stays and "Ann"
                // is dropped.
                if (len > 0) {
                    followList.clear();
                    for (FollowData.Follow follow : followTotalList) {
                        if (follow.nickName.contains(editable.toString())) {
                            followList.add(follow);
                        }
                    }

                    if (CommonUtil.isListEmpty(followList)) {
                        tv_empty.setVisibility(View.VISIBLE);
                        tv_empty.setText("未找到相关用户");
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }
                }//如果为空则默认显示所有的关注数据
                else {
                    // An empty query restores every fetched follow and shows the no-follows
                    // message when there are none.
                    followList.clear();
                    followList.addAll(followTotalList);

                    if (CommonUtil.isListEmpty(followList)) {
                        tv_empty.setVisibility(View.VISIBLE);
                        tv_empty.setText("您还没有关注任何答主\n快去关注吧~");
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }
                }
                // Relies on mAdapter, which setListAdapter assigns before the dialog is shown.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //点击取消退出
        tv_cancel.setOnClickListener(view -> seletorDialog.dismiss());

        setListAdapter(context, recyclerView, seletorDialog);


        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the value returned for argument 1, and the height is the value for argument
        // 0 less 100 dp converted to pixels, with the window anchored at the bottom by the gravity
        // above.
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        lp.height = WindowsUtil.getWindosSize(context, 0) - DpDipConversionUtil.dip2px(context, 100);
        window.setAttributes(lp);
        seletorDialog.show();

        // Runs after the adapter is set, so the success callback finds mAdapter non-null and can
        // refresh it.
        getFollowList(context, tv_empty);
    }

    /**
     * 初始化列表
     *
     * @param context
     * @param recyclerView
     */
    private static void setListAdapter(Context context, RecyclerView recyclerView, final Dialog seletorDialog) {

        mAdapter = new SpecialInviteFocusUserAdapter(context, followList);
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos is the adapter's bind-time position and indexes followList as currently
                // filtered; subscribers to the CHOOSE_SPECIAL_INVITE tag receive the Follow before
                // the dialog closes.
                FollowData.Follow follow = followList.get(pos);
                RxBus.getDefault().post(follow, "CHOOSE_SPECIAL_INVITE");
                if (seletorDialog != null) {
                    seletorDialog.dismiss();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Vertical scrolling is turned off in this layout manager, so the RecyclerView does not
        // scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 获取关注列表
     *
     * @param context
     */
    public static void getFollowList(final Context context, TextView tv_empty) {

        userBean = UserManager.getInstance().getUserBean();
        JSONObject jsonObject = new JSONObject();
        try {
            // Only one page of at most 500 follows is fetched, and that page is the whole base
            // that searching works on.
            jsonObject.put("page", 1);
            jsonObject.put("pageSize", 500);
            jsonObject.put("type", 3);
            jsonObject.put("toToken", userBean.getData().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.getFollowList(context, jsonObject, new AfterRequestSuccessListener<FollowData>() {
            @Override
            public void success(FollowData data) {

                // A reply arriving while mAdapter is null is ignored; followTotalList is appended
                // to without clearing here, relying on init having cleared it.
                if (data != null && mAdapter != null) {
                    followList.clear();
                    // An empty or missing list leaves both lists empty and shows the no-follows
                    // message.
                    if (CommonUtil.isListEmpty(data.data)) {
                        if (tv_empty != null) {
                            tv_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText("您还没有关注任何答主\n快去关注吧~");
                        }
                    } else {
                        followList.addAll(data.data);
                        followTotalList.addAll(data.data);
                        if (tv_empty != null) {
                            tv_empty.setVisibility(View.GONE);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);

            }
        });
    }
}
