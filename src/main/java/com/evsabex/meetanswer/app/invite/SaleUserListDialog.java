/*
 * Shows a bottom-anchored dialog that lists the sale users from a SaleUserListData response,
 * together with an answer's buy count and the response's total money. The entry point first
 * refills a shared static list and caches the logged-in user. It then wires up the views and calls
 * setListAdapter, which hands that same list and user to a SaleUserListAdapter. The title texts
 * are switched only when the logged-in token matches the settop owner's token or the answer's
 * roleToken.
 */
package com.evsabex.meetanswer.app.invite;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.SaleUserListData;
import com.evsabex.meetanswer.app.invite.data.SettopAnswerConversationListData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class SaleUserListDialog {

    /**
     * Static state shared by every call: each call of initSaleUserListDialog overwrites it, and
     * setListAdapter reads it.
     */
    private static SaleUserListAdapter mAdapter;
    private static List<SaleUserListData.SaleUserList> saleUserList = new ArrayList<>();
    private static LoginUserBean loginUserBean;

    public static void initSaleUserListDialog(Context context, SettopInfoData.SettopInfo mSettopInfo, SettopAnswerConversationListData.SettopAnswerConversation answer, SaleUserListData saleUserListData) {
        // Cleared before refilling so entries from an earlier dialog never show. A null response,
        // data or list at any level leaves the list empty rather than failing.
        saleUserList.clear();
        if (saleUserListData != null && saleUserListData.data != null && saleUserListData.data.list != null){
            saleUserList.addAll(saleUserListData.data.list);
        }
        // Must be read before the token comparisons and before setListAdapter, both of which use
        // loginUserBean.
        loginUserBean = UserManager.getInstance().getUserBean();
        Dialog seletorDialog = new Dialog(context,
                R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_sale_user_list);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back closes the dialog by hand. Returning false still lets the event reach the
                // default key handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }

                return false;
            }
        });

        TextView tv_title = seletorDialog.findViewById(R.id.tv_title);
        TextView tv_bonus_title = seletorDialog.findViewById(R.id.tv_bonus_title);
        TextView tv_bonus_bottom = seletorDialog.findViewById(R.id.tv_bonus_bottom);
        TextView tv_buynum = seletorDialog.findViewById(R.id.tv_buynum);
        TextView tv_bonus = seletorDialog.findViewById(R.id.tv_bonus);
        ImageButton ib_cancel = seletorDialog.findViewById(R.id.ib_cancel);
        RecyclerView recyclerView = seletorDialog.findViewById(R.id.recyclerView);

        if (answer != null){
            // The empty-string concatenation turns the int into text. Passing an int straight to
            // setText would be taken as a string resource id.
            tv_buynum.setText(""+answer.buyNum);
        }

        if (saleUserListData != null && saleUserListData.data != null){
            tv_bonus.setText("¥"+saleUserListData.data.totalMoney);
        }

        // mSettopInfo, its token and loginUserBean.getData() are dereferenced unchecked, so
        // callers must supply them. When neither token matches, the layout's own title texts stay.
        if (mSettopInfo.token.equals(loginUserBean.getData().getToken())){
            tv_title.setText("提问分红");
            tv_bonus_title.setText("提问分红");
            tv_bonus_bottom.setText("提问分红");
        }else if (answer != null && answer.roleToken.equals(loginUserBean.getData().getToken())){
            tv_title.setText("回答分红");
            tv_bonus_title.setText("回答分红");
            tv_bonus_bottom.setText("回答分红");
        }

        ib_cancel.setOnClickListener(view -> {
            seletorDialog.dismiss();
        });

        // Runs after saleUserList and loginUserBean are filled, because the adapter is built from
        // those static fields.
        setListAdapter(context, recyclerView);
        // The size and bottom gravity are applied to the window after setContentView and before
        // show().
        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }

    private static void setListAdapter(Context context, RecyclerView recyclerView) {
        // The adapter receives the shared list object itself, so a later call that clears and
        // refills saleUserList changes what this adapter holds.
        mAdapter = new SaleUserListAdapter(context, saleUserList, null, loginUserBean);
        recyclerView.setAdapter(mAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //列表自身不滚动
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter.notifyDataSetChanged();
    }

}
