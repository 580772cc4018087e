/*
 * Shows a dialog, anchored to the bottom of the screen, that lists the replies under one
 * conversation. initReplyMoreDialog builds the dialog and wires its close controls. setListAdapter
 * then builds a new ConversationReplyMoreAdapter over the given list and attaches it before the
 * window is sized and shown. The adapter and list are held in static fields, so each call replaces
 * those of the previous one.
 */
package com.evsabex.meetanswer.app.mall;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.SettopAnswerConversationListData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;

import java.util.ArrayList;
import java.util.List;

public class ConversationReplyMoreDialog {

    private static ConversationReplyMoreAdapter mAdapter;

    /**
     * Replaced by the list passed to each initReplyMoreDialog call; setListAdapter reads this
     * field, so it must be assigned before that call.
     */
    private static List<SettopAnswerConversationListData.Reply> replyList = new ArrayList<>();

    public static void initReplyMoreDialog(Context context, List<SettopAnswerConversationListData.Reply> list,  String parentId, SettopInfoData.SettopInfo
            settopInfo ) {
        if (replyList != null) {
            replyList = list;
            final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle); //设置窗口弹出动画
            seletorDialog.setContentView(R.layout.dialog_reply_more);
            seletorDialog.setCanceledOnTouchOutside(true); //dialog在界面外，可以点击
            // The back key dismisses the dialog here; returning false leaves the key event
            // unconsumed.
            seletorDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                if (i == android.view.KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            });

            TextView tv_confirm = (TextView) seletorDialog.findViewById(R.id.tv_confirm);
            ImageButton tv_cancel = (ImageButton) seletorDialog.findViewById(R.id.tv_cancel);
            RecyclerView recyclerView = (RecyclerView) seletorDialog.findViewById(R.id.recyclerView);
            // The cancel button and the confirm text both just dismiss the dialog.
            tv_cancel.setOnClickListener(view -> seletorDialog.dismiss());
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seletorDialog.dismiss();
                }
            });

            // The adapter is attached before the window is sized and shown.
            setListAdapter(context, recyclerView,parentId,  settopInfo);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);//设置对话框位置
            WindowManager.LayoutParams lp = window.getAttributes(); //获取对话框对应的参数
            /**设置对话框的大小**/
            int width = WindowsUtil.getWindosSize(context, 1);
            // The width comes from WindowsUtil.getWindosSize, and the gravity set above anchors
            // the dialog to the bottom edge.
            lp.width = width; //对话框的宽
            window.setAttributes(lp); //加入设置
            seletorDialog.show(); //显示
        }

    }

    private static void setListAdapter(Context context, RecyclerView recyclerView,  String parentId, SettopInfoData.SettopInfo settopInfo) {
        mAdapter = new ConversationReplyMoreAdapter(context, replyList, parentId, settopInfo );
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {


            }
        });
        recyclerView.setAdapter(mAdapter);
        // Vertical scrolling is turned off in this layout manager, so the RecyclerView does not
        // scroll its rows itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        // Asks the RecyclerView to redraw every row from the adapter's list.
        mAdapter.notifyDataSetChanged();
    }
}
