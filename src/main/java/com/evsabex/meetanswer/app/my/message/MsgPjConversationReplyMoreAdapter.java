/*
 * Binds a list of conversation entries to rows and lets a logged-in user answer one of them from a
 * popup input dialog. Each row splits the poster's nickname text and the replied-to user's
 * nickname text into a name plus optional support and opposition badges, and it formats the
 * creation time. Sending a reply runs three requests strictly in sequence, each one started from
 * the previous one's success callback: a content check, a role lookup for ansId, then the post
 * itself. After a successful post the dialog closes and
 * MsgPjConversationReplyMoreDialog.getCommentAreaDetail is called with the same context.
 */
package com.evsabex.meetanswer.app.my.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.dialog.InputTextMsgDialog;
import com.evsabex.meetanswer.app.invite.data.PjConversationData;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgPjConversationReplyMoreAdapter extends RecyclerViewAdapter<PjConversationData.PjConversation> {
    /**
     * Null until a user is known; the reply path depends on it for the own-comment check and for
     * the nickname sent with a reply.
     */
    private LoginUserBean userBean;
    private OnItemClickListener itemCilckListener;
    /**
     * Performs the content check and the role lookup that come before each reply post.
     */
    private IRewardModel iRewardModel = new RewardModel();
    private IUserModel iUserModel = new UserModel();
    /**
     * ansId is sent as id in the role lookup and as sid in the posted reply.
     */
    private String parentId,ansId;


    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * The user is read here. If nobody is logged in at construction, userBean is read on the
     * first reply click after login.
     */
    public MsgPjConversationReplyMoreAdapter(Context context, List<PjConversationData.PjConversation> data, String parentId,String ansId) {
        super(context, data);
        this.parentId = parentId;
        this.ansId = ansId;
        // 存在登录则获取用户信息
        if (UserManager.getInstance().isLogin()) {
            userBean = UserManager.getInstance().getUserBean();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_pjconversation_reply_more, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder created for one
        // position number is only bound again for that same position number.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final PjConversationData.PjConversation data = getData().get(position);
        // The badges are shown again below only for positive counts.
        myViewHolder.layout_support.setVisibility(View.GONE);
        myViewHolder.layout_opposition.setVisibility(View.GONE);
        myViewHolder.layout_rsupport.setVisibility(View.GONE);
        myViewHolder.layout_ropposition.setVisibility(View.GONE);
        // 昵称格式为 "昵称-支持数-反对数"
        if (TextUtils.isEmpty(data.nickName) || !data.nickName.contains("-")) {
            // Without a dash, the whole text becomes the name, even when it is empty or null, and
            // no badges appear.
            myViewHolder.tv_nickname.setText(data.nickName);
        } else {
            // The text must then split into at least three parts, with numbers in the second and
            // third. For example, 'Ann-2-0' shows Ann with a support badge reading 2, while 0
            // fails the > 0 test, so the opposition badge stays hidden.
            String[] nickName = data.nickName.split("-");
            myViewHolder.tv_nickname.setText(nickName[0]);
            if (Double.valueOf(nickName[1]) > 0) {
                myViewHolder.layout_support.setVisibility(View.VISIBLE);
                myViewHolder.tv_support.setText(nickName[1]);
            }
            if (Double.valueOf(nickName[2]) > 0) {
                myViewHolder.layout_opposition.setVisibility(View.VISIBLE);
                myViewHolder.tv_opposition.setText(nickName[2]);
            }
        }
        // Same parsing for the replied-to user, filling the r-prefixed badges.
        if (TextUtils.isEmpty(data.rnickName) || !data.rnickName.contains("-")) {
           myViewHolder. tv_rnickName.setText(data.rnickName);
        } else {
            String[] rnickName = data.rnickName.split("-");
            myViewHolder.tv_rnickName.setText(rnickName[0]);
            if (Double.valueOf(rnickName[1]) > 0) {
                myViewHolder.layout_rsupport.setVisibility(View.VISIBLE);
                myViewHolder.tv_rsupport.setText(rnickName[1]);
            }
            if (Double.valueOf(rnickName[2]) > 0) {
                myViewHolder.layout_ropposition.setVisibility(View.VISIBLE);
                myViewHolder.tv_ropposition.setText(rnickName[2]);
            }
        }
        myViewHolder.tv_summary.setText(data.context);
        // createTime holds seconds and is scaled to milliseconds, so 60 becomes 60000 before it is
        // formatted as year/month/day hour:minute.
        myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000L,"yyyy/MM/dd HH:mm"));
        // Each bind installs a fresh listener that captures this row's data, replacing whatever
        // listener an earlier bind set.
        myViewHolder.iv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks up a login that happened after construction, since the constructor reads
                // the user only once.
                if (userBean == null && UserManager.getInstance().isLogin()) {
                    userBean = UserManager.getInstance().getUserBean();
                }
                // When not logged in, a toast asks the user to log in first, and LoginActivity
                // opens with isStayLastPage set to true; no dialog opens.
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(getContext(), "请先登录");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isStayLastPage", true);
                    Router.build("LoginActivity").with(bundle).go(getContext());
                }else if (userBean != null && userBean.getData().getToken().equals(data.uid)) {
                    ToastTool.showCustomFailToast(getContext(), "暂不支持回复自己的评论");
                } else {
                    String hint;
                    // The hint is the reply word plus the display name only, so 'Ann-2-0' gives a
                    // hint ending in Ann.
                    if (data.nickName.contains("-")) {
                        hint = "回复" + data.nickName.split("-")[0];
                    } else {
                        hint = "回复" + data.nickName;
                    }
                    final InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(getContext(), R.style.time_dialog, hint);
                    inputTextMsgDialog.setSendTvText("回复");
                    // Nothing here closes the dialog; only a successful post in
                    // addConversationReply dismisses it, so a rejected or failed send leaves the
                    // dialog open.
                    inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String msg, boolean isAnonymous) {
                            testingContent(getContext(),data,msg,inputTextMsgDialog);
                        }
                    });
                    inputTextMsgDialog.show();
                }
            }
        });
    }

    /**
     * Last step of the send chain, reached from getRoleType with the role that lookup returned.
     * Builds the body from the logged-in nickname, the row's topId (used for both cid and topId),
     * its uid as toToken, ansId as sid, and the role, so userBean must already be set.
     */
    public void addConversationReply(final Context context, final PjConversationData.PjConversation pjConversation, String msg, final InputTextMsgDialog inputTextMsgDialog, String roleType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName",userBean.getData().getNickName());
            jsonObject.put("cid",pjConversation.topId);
            jsonObject.put("context",msg);
            jsonObject.put("topId",pjConversation.topId);
            jsonObject.put("toToken",pjConversation.uid);
            jsonObject.put("sid",ansId);
            jsonObject.put("roleType",roleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.addConversationReply(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // A null result changes nothing. Otherwise the dialog closes, a success toast
                // appears, and the static getCommentAreaDetail call runs with the same context.
                if (data != null) {
                    if (inputTextMsgDialog != null)
                        inputTextMsgDialog.dismiss();
                   ToastTool.showCustomToast(context,"回复成功");
                     MsgPjConversationReplyMoreDialog.getCommentAreaDetail(context);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                // Parsing errors show the returned message as a toast and leave the dialog open.
                ToastTool.showCustomToast(context, msg);
            }
        });
    }
    /**
     * First step of the send chain: posts the typed text as content and continues to getRoleType
     * only when the check comes back without a message.
     */
    void testingContent(final Context context,final PjConversationData.PjConversation pjConversation,final String msg, final InputTextMsgDialog inputTextMsgDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content",msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.testingContent(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    // data.data must be a String here. A non-empty one is shown as a toast and
                    // ends the chain, while an empty one lets the reply proceed.
                    if (!StringUtils.isEmpty((String) data.data)) {
                        ToastTool.showCustomToast(context,(String)data.data);
                    } else {
                        getRoleType(getContext(),pjConversation,msg,inputTextMsgDialog);
                    }
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context,msg);
            }
        });
    }
    /**
     * Second step: asks for the role that goes with ansId and hands it on as text, together with
     * the row, message and dialog.
     */
    private void getRoleType(final Context context, final PjConversationData.PjConversation pjConversation, final String msg, final InputTextMsgDialog inputTextMsgDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",ansId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.getRoleType(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                   // Whatever object the lookup returned is sent as its String.valueOf text.
                   addConversationReply(getContext(),pjConversation,msg,inputTextMsgDialog,String.valueOf(data.data));
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context,msg);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_rnickName)
        TextView tv_rnickName;
        @Bind(R.id.tv_nickname)
        TextView tv_nickname;
        @Bind(R.id.tv_summary)
        TextView tv_summary;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.iv_reply)
        ImageView iv_reply;
        @Bind(R.id.layout_support)
        LinearLayout layout_support;
        @Bind(R.id.tv_support)
        TextView tv_support;
        @Bind(R.id.layout_opposition)
        LinearLayout layout_opposition;
        @Bind(R.id.tv_opposition)
        TextView tv_opposition;
        @Bind(R.id.layout_rsupport)
        LinearLayout layout_rsupport;
        @Bind(R.id.tv_rsupport)
        TextView tv_rsupport;
        @Bind(R.id.layout_ropposition)
        LinearLayout layout_ropposition;
        @Bind(R.id.tv_ropposition)
        TextView tv_ropposition;
        @Bind(R.id.recyclerview)
        RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
