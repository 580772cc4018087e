/*
 * Shows the replies under one conversation comment and lets a logged-in user reply to any of them.
 * Each row decodes the author and target nicknames, which may carry support and opposition counts
 * after dashes. It labels the asker and the answerer from the detail data and formats the
 * timestamp, which is stored in seconds. Tapping the reply icon opens an input dialog, and sending
 * runs three requests in a fixed chain: a content check, then a role lookup for the current user,
 * then the reply post built from that role. A successful post closes the dialog and triggers two
 * list refreshes.
 */
package com.evsabex.meetanswer.app.invite;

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
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.dialog.InputTextMsgDialog;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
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

/**
 * detailData supplies the asker token (stpToken), the answerer token (roleToken), the question id
 * and its anonymity flag; parentId is sent as both cid and topId of every posted reply.
 */
public class PjConversationReplyMoreAdapter extends RecyclerViewAdapter<PjConversationData.Reply> {
    private IRewardModel iRewardModel = new RewardModel();
    private IUserModel iUserModel = new UserModel();
    private String parentId;
    /**
     * Read for the posted reply's nickName and for the own-comment check; it stays null while
     * nobody is logged in.
     */
    private LoginUserBean userBean;
    AnswerDetailData detailData;
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }


    public PjConversationReplyMoreAdapter(Context context, List<PjConversationData.Reply> data, String parentId, AnswerDetailData detailData) {
        super(context, data);
        this.parentId = parentId;
        this.detailData = detailData;
        // This is a snapshot of the logged-in user taken at construction. It is taken again when
        // the reply button is tapped while logged in.
        if (UserManager.getInstance().isLogin()) {
            userBean = UserManager.getInstance().getUserBean();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_pjconversation_reply_more, parent, false));
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position; onCreateViewHolder ignores viewType and inflates the same layout for all of
     * them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = ((MyViewHolder) holder);
        final PjConversationData.Reply data = getData().get(position);
        // The badges are shown again below only for positive counts.
        myViewHolder.layout_support.setVisibility(View.GONE);
        myViewHolder.layout_opposition.setVisibility(View.GONE);
        myViewHolder.layout_rsupport.setVisibility(View.GONE);
        myViewHolder.layout_ropposition.setVisibility(View.GONE);
        // nickname may carry "name-support-opposition"
        if (!TextUtils.isEmpty(data.nickName) && data.nickName.contains("-")) {
            // Example: "Tom-3-0" gives ["Tom","3","0"], so the name is Tom, the support badge
            // shows 3 and the opposition badge stays hidden.
            String[] nickName = data.nickName.split("-");
            // A uid matching both tokens shows its name with the answerer mark; a uid matching
            // only the asker token shows the asker label in place of the name.
            if (detailData != null && detailData.data.stpToken.equals(data.uid)) {
                if(detailData != null && detailData.data.roleToken.equals(data.uid))
                    myViewHolder.tv_nickname.setText(nickName[0] + "(答主)");
                else
                    myViewHolder.tv_nickname.setText("提问者");
            } else {
                if(detailData != null && detailData.data.roleToken.equals(data.uid))
                    myViewHolder.tv_nickname.setText(nickName[0] + "(答主)");
                else
                    myViewHolder.tv_nickname.setText(nickName[0]);
            }
            // Double.valueOf parses the segment only for the comparison; the badge shows the raw
            // segment text, so "2.0" is displayed as 2.0.
            if (Double.valueOf(nickName[1]) > 0) {
                myViewHolder.layout_support.setVisibility(View.VISIBLE);
                myViewHolder.tv_support.setText(nickName[1]);
            }
            if (Double.valueOf(nickName[2]) > 0) {
                myViewHolder.layout_opposition.setVisibility(View.VISIBLE);
                myViewHolder.tv_opposition.setText(nickName[2]);
            }
        } else {
            // A name without a dash carries no counts, so the badges stay hidden and the whole
            // nickName is shown.
            if (detailData != null && detailData.data.stpToken.equals(data.uid)) {
                if(detailData != null && detailData.data.roleToken.equals(data.uid))
                    myViewHolder.tv_nickname.setText(data.nickName + "(答主)");
                else
                    myViewHolder.tv_nickname.setText("提问者");
            } else {
                if(detailData != null && detailData.data.roleToken.equals(data.uid))
                    myViewHolder.tv_nickname.setText(data.nickName + "(答主)");
                else
                    myViewHolder.tv_nickname.setText(data.nickName);
            }
        }
        if (!TextUtils.isEmpty(data.rnickName) && data.rnickName.contains("-")) {
            String[] rnickName = data.rnickName.split("-");
            // Unlike the author label, the target check has no combined case: a target that is
            // both asker and answerer is shown only with the asker label.
            if (detailData != null && detailData.data.stpToken.equals(data.toUid)) {
                myViewHolder.tv_rnickName.setText("提问者");
            } else {
                if(detailData != null && detailData.data.roleToken.equals(data.toUid))
                    myViewHolder.tv_rnickName.setText(rnickName[0]+ "(答主)");
                else
                    myViewHolder.tv_rnickName.setText(rnickName[0]);
            }
            if (Double.valueOf(rnickName[1]) > 0) {
                myViewHolder.layout_rsupport.setVisibility(View.VISIBLE);
                myViewHolder.tv_rsupport.setText(rnickName[1]);
            }
            if (Double.valueOf(rnickName[2]) > 0) {
                myViewHolder.layout_ropposition.setVisibility(View.VISIBLE);
                myViewHolder.tv_ropposition.setText(rnickName[2]);
            }
        } else {
            if (detailData != null && detailData.data.stpToken.equals(data.toUid)) {
                myViewHolder.tv_rnickName.setText("提问者");
            } else {
                if(detailData != null && detailData.data.roleToken.equals(data.toUid))
                    myViewHolder.tv_rnickName.setText(data.rnickName + "(答主)");
                else
                    myViewHolder.tv_rnickName.setText(data.rnickName);
            }
        }

        myViewHolder.tv_summary.setText(data.context);
        // createTime is in seconds; the long literal keeps the product long, so 3000000 seconds
        // becomes 3000000000 ms instead of overflowing int.
        myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd HH:mm"));


        myViewHolder.iv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is taken again here so the own-comment check and the later post use
                // the account that is logged in now, even if it changed after the adapter was
                // built.
                if (UserManager.getInstance().isLogin()) {
                    userBean = UserManager.getInstance().getUserBean();
                }
                // When nobody is logged in, the dialog never opens; the user gets a login prompt
                // toast and is routed to the login screen instead.
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(getContext(), "请先登录");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isStayLastPage", true);
                    Router.build("LoginActivity").with(bundle).go(getContext());
                } else if (userBean != null && userBean.getData().getToken().equals(data.uid))
                    ToastTool.showCustomFailToast(getContext(), "暂不支持回复自己的评论");
                else {
                    String hint = "";
                    // The hint uses only the text before the first dash, so "Tom-3-0" gives 回复Tom.
                    if (data.nickName.contains("-")) {
                        hint = "回复" + data.nickName.split("-")[0];
                    } else {
                        hint = "回复" + data.nickName;
                    }

                    // only users who are neither answerer nor asker may choose to reply anonymously
                    LoginUserBean loginUserBean = UserManager.getInstance().getUserBean();
                    boolean isShowAnonymous = false;
                    if(!detailData.data.roleToken.equals(loginUserBean.getData().getToken()) &&
                            !detailData.data.stpToken.equals(loginUserBean.getData().getToken()))
                        isShowAnonymous = true;

                    final InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(getContext(), R.style.time_dialog, hint);
                    inputTextMsgDialog.setSendTvText("回复");
                    inputTextMsgDialog.setShowAnonymous(isShowAnonymous);
                    // Sending starts the request chain, and the dialog is passed along it so that
                    // only a successful final post closes it.
                    inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String msg, boolean isAnonymous) {
                            testingContent(getContext(), data, msg, inputTextMsgDialog, isAnonymous);
                        }
                    });
                    inputTextMsgDialog.show();
                }
            }
        });
    }

    /**
     * Last step of the chain, called from getRoleType with the role string from the server;
     * toToken is the uid of the reply being answered and nickName comes from the userBean snapshot
     * taken at the tap.
     */
    public void addConversationReply(final Context context, final PjConversationData.Reply reply, final String msg,
                                     final InputTextMsgDialog inputTextMsgDialog, String roleType, boolean isAnonymous) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", userBean.getData().getNickName());
            jsonObject.put("cid", parentId);
            jsonObject.put("context", msg);
            jsonObject.put("topId", parentId);
            jsonObject.put("toToken", reply.uid);
            jsonObject.put("sid", detailData.data.sid);

            // This first value is always replaced, because each of the three branches below writes
            // isAnonymous again.
            jsonObject.put("isAnonymous", detailData.data.isAnonymous);
            jsonObject.put("roleType", roleType);
            // isAsker is tested first, so a role string containing both digits, such as "12",
            // counts as asker and is sent as anonymous (1). A null role from the server arrives as
            // "null", matches neither branch and falls to the user's choice in the dialog.
            if(isAsker(roleType)){
                jsonObject.put("isAnonymous", 1);
            }else if(isAuthor(roleType))
                jsonObject.put("isAnonymous", detailData.data.isAnonymous);
            else{
                if(isAnonymous)
                    jsonObject.put("isAnonymous", 1);
                else
                    jsonObject.put("isAnonymous", 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // failure does nothing, leaving the dialog open with its text, and parsingError only shows
        // the message as a toast.
        iUserModel.addConversationReply(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    if (inputTextMsgDialog != null) {
                        inputTextMsgDialog.dismiss();
                    }
                    ToastTool.showCustomToast(context, "回复成功");
                    // Two refreshes run: the dialog's static list reload, and an RxBus event
                    // posted with the tag REFRESH_ANSWER_CONVERSATION_LIST for any subscriber to
                    // that tag.
                    PjConversationReplyMoreDialog.getPjConversationList(context);
                    RxBus.getDefault().post(true, "REFRESH_ANSWER_CONVERSATION_LIST");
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

    /**
     * First step: sends the text as "content" to the check. An empty data string means the text
     * passed and the chain continues; a non-empty string is shown as a toast and the dialog stays
     * open.
     */
    private void testingContent(final Context context, final PjConversationData.Reply reply, final String msg, final InputTextMsgDialog inputTextMsgDialog, final boolean isAnonymous) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.testingContent(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    if (StringUtils.isEmpty((String) data.data)) {
                        getRoleType(getContext(), reply, msg, inputTextMsgDialog, isAnonymous);
                    } else {
                        ToastTool.showCustomToast(context, (String) data.data);
                    }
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

    /**
     * Second step: asks for the current user's role on this question by its id; String.valueOf
     * turns the result into text, which is handed to addConversationReply.
     */
    private void getRoleType(final Context context, final PjConversationData.Reply reply, final String msg, final InputTextMsgDialog inputTextMsgDialog, final boolean isAnonymous) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", detailData.data.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.getRoleType(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    addConversationReply(getContext(), reply, msg, inputTextMsgDialog, String.valueOf(data.data), isAnonymous);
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

    /**
     * Substring tests: any role string containing "1" counts as asker and any containing "2"
     * counts as author, so one string can satisfy both.
     */
    public static boolean isAsker(String roleType){
        return roleType.contains("1");
    }

    public static boolean isAuthor(String roleType){
        return roleType.contains("2");
    }


    /**
     * The fields have default access so the binder in this package can assign them;
     * ButterKnife.bind in the constructor fills all of them and throws if the row layout lacks
     * one.
     */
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
