/*
 * Shows a list of top-level comments, each row with a nickname, text, time, like icon, up to two
 * inline replies, and support and opposition counts packed into the nickname. onBindViewHolder
 * wires each row. Tapping reply runs three server calls in order: testingContent checks the text,
 * getRoleType fetches the user's role, and addConversationReply posts the reply and reloads the
 * list through PjConversationDialog. Tapping like calls fabulous, which flips the row's liked flag
 * only after the server answers. detailData and userBean are shared by every row and request, and
 * the roleType set from outside decides whether the reply dialog offers an anonymous switch.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.ShowAllTextView;
import com.evsabex.meetanswer.app.customView.dialog.InputTextMsgDialog;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.PjConversationData;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PjConversationDialogAdapter extends RecyclerViewAdapter<PjConversationData.PjConversation> {

    private OnItemClickListener itemCilckListener;
    /**
     * Read only when a logged-in user taps reply, through isAsker and isAuthor, which call
     * contains on it; it must be set to a non-null value before then.
     */
    private String roleType;


    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    /**
     * Both models are created once per adapter and serve the requests of every row.
     */
    private IRewardModel iRewardModel;
    private IUserModel iUserModel;
    /**
     * Detail of the answer these comments belong to. data.stpToken and data.roleToken pick the
     * name labels, data.sid goes into the reply and like payloads, data.id into the role lookup,
     * and data.isAnonymous is reused for author replies.
     */
    AnswerDetailData detailData;
    private LoginUserBean userBean;

    /**
     * userBean is read here and read again when reply is tapped while logged in. The reply and
     * like calls later read it and detailData without null checks.
     */
    public PjConversationDialogAdapter(Context context, List<PjConversationData.PjConversation> data, AnswerDetailData detailData) {
        super(context, data);
        iRewardModel = new RewardModel();
        iUserModel = new UserModel();
        this.detailData = detailData;
        if (UserManager.getInstance().isLogin()) {
            userBean = UserManager.getInstance().getUserBean();
        }
    }

    /**
     * One holder per row; the constructor fills its fields through ButterKnife, so every field is
     * set before onBindViewHolder reads it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_nickname)
        TextView tv_nickname;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.recyclerview)
        RecyclerView recyclerView;
        @Bind(R.id.layout_reply)
        LinearLayout layout_reply;
        @Bind(R.id.tv_all_reply)
        TextView tv_all_reply;
        @Bind(R.id.iv_reply)
        ImageView iv_reply;
        @Bind(R.id.iv_good)
        ImageView iv_good;
        @Bind(R.id.layout_support)
        LinearLayout layout_support;
        @Bind(R.id.tv_support)
        TextView tv_support;
        @Bind(R.id.layout_opposition)
        LinearLayout layout_opposition;
        @Bind(R.id.tv_opposition)
        TextView tv_opposition;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_pj_conversation_dialog, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only ever
        // reused for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final PjConversationData.PjConversation data = getData().get(position);
        // nickName may carry "name-supportNum-oppositionNum"
        if (!TextUtils.isEmpty(data.nickName) && data.nickName.contains("-")) {
            // The -1 limit keeps trailing empty pieces. "Ann-3-0" gives ["Ann","3","0"], so
            // support shows 3 and opposition is hidden.
            String[] nickName = data.nickName.split("-", -1);
            // Labels: a uid equal to both stpToken and roleToken shows the first name piece with
            // the (答主) suffix; a uid equal only to stpToken shows the fixed 提问者 label instead of
            // the name; a uid equal only to roleToken gets the suffix; any other uid shows the
            // plain name.
            if (detailData != null && detailData.data.stpToken.equals(data.uid)) {
                if (detailData != null && detailData.data.roleToken.equals(data.uid)) {
                    myViewHolder.tv_nickname.setText(nickName[0] + "(答主)");
                } else {
                    myViewHolder.tv_nickname.setText("提问者");
                }
            } else if (detailData != null && detailData.data.roleToken.equals(data.uid)) {
                myViewHolder.tv_nickname.setText(nickName[0] + "(答主)");
            } else {
                myViewHolder.tv_nickname.setText(nickName[0]);
            }

            // The count layouts are shown for positive counts and hidden otherwise.
            if (isPositiveCount(nickName, 1)) {
                myViewHolder.layout_support.setVisibility(View.VISIBLE);
                myViewHolder.tv_support.setText(nickName[1]);
            } else {
                myViewHolder.layout_support.setVisibility(View.GONE);
            }
            if (isPositiveCount(nickName, 2)) {
                myViewHolder.layout_opposition.setVisibility(View.VISIBLE);
                myViewHolder.tv_opposition.setText(nickName[2]);
            } else {
                myViewHolder.layout_opposition.setVisibility(View.GONE);
            }
        } else {
            // Both count layouts are hidden because the nickname carries no counts; the label
            // rules above then apply to the whole nickname.
            myViewHolder.layout_support.setVisibility(View.GONE);
            myViewHolder.layout_opposition.setVisibility(View.GONE);
            if (detailData != null && detailData.data.stpToken.equals(data.uid)) {
                if (detailData != null && detailData.data.roleToken.equals(data.uid)) {
                    myViewHolder.tv_nickname.setText(data.nickName + "(答主)");
                } else {
                    myViewHolder.tv_nickname.setText("提问者");
                }
            } else if (detailData != null && detailData.data.roleToken.equals(data.uid)) {
                myViewHolder.tv_nickname.setText(data.nickName + "(答主)");
            } else {
                myViewHolder.tv_nickname.setText(data.nickName);
            }
        }
        myViewHolder.tv_content.setText(data.context);
        // createTime is in seconds. Casting to long before multiplying by 1000 keeps the result
        // from overflowing int for values above about 2,147,483.
        myViewHolder.tv_time.setText(DateUtil.longToTime((long) data.createTime * 1000, "yyyy/MM/dd HH:mm"));

        ShowAllTextView.makeTextViewResizable(myViewHolder.tv_content, 3, "...全部", true);
        //点赞判断
        if (data.isFabulous == 1) {
            myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_good);
        } else {
            myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_nogood);
        }
        // The replies are copied first, so the subList below trims only the copy and
        // data.replyList keeps every reply for the full-reply dialog.
        List<PjConversationData.Reply> replyList = new ArrayList<>();
        replyList.addAll(data.replyList);
        if (CommonUtil.isListEmpty(data.replyList)) {
            myViewHolder.layout_reply.setVisibility(View.GONE);
        } else {
            myViewHolder.layout_reply.setVisibility(View.VISIBLE);
            // Only the first two replies are shown inline. With 5 replies, the link reads 查看剩余3条回复
            // and opens PjConversationReplyMoreDialog with the whole comment.
            if (data.replyList.size() > 2) {
                myViewHolder.tv_all_reply.setVisibility(View.VISIBLE);
                myViewHolder.tv_all_reply.setText("查看剩余" + (data.replyList.size() - 2) + "条回复");
                replyList = replyList.subList(0, 2);
                myViewHolder.tv_all_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PjConversationReplyMoreDialog.initReplyMoreDialog(getContext(), data.id, detailData, data, PjConversationDialogAdapter.this);
                    }
                });
            } else {
                myViewHolder.tv_all_reply.setVisibility(View.GONE);
            }
        }

        // A new reply adapter and layout manager are set on every bind, so the nested list always
        // shows this row's replies.
        final PjConversationReplyAdapter mAdapter = new PjConversationReplyAdapter(getContext(), replyList, detailData);
        // Tapping an inline reply is ignored on a fast double click, sends a logged-out user to
        // login with isStayLastPage set, and otherwise opens the full-reply dialog for this
        // comment.
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (!CommonUtil.isFastDoubleClick()) {
                    if (!UserManager.getInstance().isLogin()) {
                        ToastTool.showCustomToast(getContext(), "请先登录");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isStayLastPage", true);
                        Router.build("LoginActivity").with(bundle).go(getContext());
                    } else {
                        PjConversationReplyMoreDialog.initReplyMoreDialog(getContext(), data.id, detailData, data, PjConversationDialogAdapter.this);
                    }
                }
            }
        });
        myViewHolder.recyclerView.setAdapter(mAdapter);
        myViewHolder.recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(getContext()));
        mAdapter.notifyDataSetChanged();
        // The holder is passed along so the request callback can change this row's icon directly.
        myViewHolder.iv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabulous(getContext(), data, myViewHolder);
            }
        });
        myViewHolder.iv_reply.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {
                // The double-click guard here is keyed by the view's id, unlike the guard on the
                // inline reply rows.
                if (!CommonUtil.isFastDoubleClick(v.getId())) {
                    if (!UserManager.getInstance().isLogin()) {
                        ToastTool.showCustomToast(getContext(), "请先登录");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isStayLastPage", true);
                        Router.build("LoginActivity").with(bundle).go(getContext());
                    } else {
                        // userBean is refreshed here, so addConversationReply later uses the
                        // current login. If the user's token equals the comment's uid, the tap
                        // ends with a toast and no dialog.
                        userBean = UserManager.getInstance().getUserBean();
                        if (userBean != null && userBean.getData().getToken().equals(data.uid)) {
                            ToastTool.showCustomFailToast(getContext(), "暂不支持回复自己的评论");
                            return;
                        }
                        String hint = "";
                        if (data.nickName.contains("-")) {
                            hint = "回复" + data.nickName.split("-", -1)[0];
                        } else {
                            hint = "回复" + data.nickName;
                        }
                        // The anonymous switch is offered only when roleType contains neither "1"
                        // nor "2"; for askers and authors, anonymity is decided in
                        // addConversationReply.
                        boolean isShowAnonymous = false;
                        if(!isAsker(roleType) && !isAuthor(roleType)){
                            isShowAnonymous = true;
                        }
                        final InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(getContext(), R.style.time_dialog, hint);
                        inputTextMsgDialog.setSendTvText("回复");
                        inputTextMsgDialog.setShowAnonymous(isShowAnonymous);
                        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                            @Override
                            public void onTextSend(String msg, boolean isAnonymous) {
                                // Sending starts the check-then-post chain and closes the dialog
                                // at once, whatever the check returns.
                                testingContent(getContext(), data, msg, inputTextMsgDialog,isAnonymous);
                                inputTextMsgDialog.dismiss();
                            }
                        });
                        inputTextMsgDialog.show();
                    }
                }

            }
        });

    }

    /**
     * Sends the text for a content check. A non-empty string in data.data is shown as a toast and
     * ends the chain; an empty one leads to getRoleType with the answer's detail id. failure ends
     * the chain with no message, and parsingError shows the returned code.
     */
    private void testingContent(final Context context, final PjConversationData.PjConversation conversation, final String msg, final InputTextMsgDialog inputTextMsgDialog, final boolean isAnonymous) {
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
                    if (!StringUtils.isEmpty((String) data.data)) {
                        ToastTool.showCustomToast(context, (String) data.data);
                    } else {
                        if (inputTextMsgDialog != null) {
                            inputTextMsgDialog.dismiss();
                        }
                        getRoleType(context, detailData.data.id, conversation, msg,isAnonymous);

                    }
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String code) {
                ToastTool.showCustomToast(context, code);
            }
        });
    }


    /**
     * Asks the server for the user's role on answer id. A non-null result is turned into a string
     * with String.valueOf and passed to addConversationReply as its roleType.
     */
    private void getRoleType(final Context context, String id, final PjConversationData.PjConversation conversation, final String msg, final boolean isAnonymous) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.getRoleType(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    addConversationReply(context, conversation, msg, String.valueOf(data.data),isAnonymous);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String code) {
                ToastTool.showCustomToast(context, code);
            }
        });
    }

    /**
     * Builds the reply payload: cid and topId both take the comment id, toToken is the comment
     * author's uid, and nickName comes from userBean. On success it shows a toast and reloads the
     * list through PjConversationDialog.getCommentAreaList, passing null as the second argument.
     */
    public void addConversationReply(final Context context, PjConversationData.PjConversation conversation, String msg,String roleType, boolean isAnonymous) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName",userBean.getData().getNickName());
            jsonObject.put("cid",conversation.id);
            jsonObject.put("context",msg);
            jsonObject.put("topId",conversation.id);
            jsonObject.put("toToken",conversation.uid);
            jsonObject.put("sid", detailData.data.sid);
            // The asker test runs first, so a roleType of "12" posts isAnonymous 1. A pure author
            // copies the answer's own isAnonymous, and anyone else sends 1 or 0 from the dialog's
            // switch.
            if(isAsker(roleType)){
                jsonObject.put("isAnonymous",1);
            }else if(isAuthor(roleType)){
                jsonObject.put("isAnonymous",detailData.data.isAnonymous);
            }else{
                if(isAnonymous){
                    jsonObject.put("isAnonymous",1);
                }else{
                    jsonObject.put("isAnonymous",0);
                }
            }

            // This roleType is the server's answer from getRoleType, not the field set through
            // setRoleType.
            jsonObject.put("roleType",roleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.addConversationReply(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    ToastTool.showCustomToast(context, "回复成功");
                    PjConversationDialog.getCommentAreaList(context, null);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String code) {
                ToastTool.showCustomToast(context, code);
            }
        });
    }

    /**
     * Sends a like toggle for one comment, using the nickname part before the first "-", so
     * "Ann-3-0" sends "Ann". The payload carries no on or off flag, so the callback flips the
     * local isFabulous from its current value.
     */
    public void fabulous(final Context context, final PjConversationData.PjConversation pjConversation, final MyViewHolder myViewHolder) {
        JSONObject jsonObject = new JSONObject();
        try {

            if(pjConversation.nickName.contains("-")){
                jsonObject.put("nickName",pjConversation.nickName.split("-", -1)[0]);
            }else{
                jsonObject.put("nickName",pjConversation.nickName);
            }
            jsonObject.put("cid",pjConversation.id);
            jsonObject.put("sid",detailData.data.sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.fabulous(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null && myViewHolder != null) {
                    // Turning the like on swaps the icon and plays the like animation; turning it
                    // off only swaps the icon. Writing to pjConversation keeps the new state when
                    // the row is bound again.
                    if (pjConversation.isFabulous == 0) {
                        pjConversation.isFabulous = 1;
                        myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_good);
                        final Animation like = AnimationUtils.loadAnimation(context, R.anim.like);
                        myViewHolder.iv_good.startAnimation(like);
                    } else {
                        pjConversation.isFabulous = 0;
                        myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_nogood);
                    }
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String code) {
                ToastTool.showCustomToast(context, code);
            }
        });
    }
    /**
     * True only when parts[index] parses as a number above zero; a missing index or unparsable
     * text gives false. For example, "Ann-x" hides both counts, and "Ann-2.5" shows a support
     * count of 2.5.
     */
    private static boolean isPositiveCount(String[] parts, int index) {
        if (parts.length <= index) {
            return false;
        }
        try {
            return Double.valueOf(parts[index]) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Tested by substring: any roleType containing "1" counts as asker and any containing "2" as
     * author, so "12" passes both tests. A null roleType throws NullPointerException.
     */
    public static boolean isAsker(String roleType) {
        return roleType.contains("1");
    }


    public static boolean isAuthor(String roleType) {
        return roleType.contains("2");
    }
}
