/*
 * Shows a bottom-sheet dialog for one comment and its replies, and lets a signed-in user reply to
 * that comment. initReplyMoreDialog fills the header from the comment, binds the reply list
 * through setListAdapter and loads it with getPjConversationList, and the sort button reorders
 * that same list in place. A reply runs three requests in a chain: testingContent checks the text,
 * getRoleType fetches a role, and addConversationReply posts the reply, then reloads the list and
 * broadcasts a refresh event. All state lives in static fields shared by every call, so opening
 * the dialog again replaces the list contents, the adapters, the comment and the detail data that
 * later requests read.
 */
package com.evsabex.meetanswer.app.invite;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.dialog.InputTextMsgDialog;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.PjConversationData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PjConversationReplyMoreDialog {
    /**
     * Backing list of the reply adapter, reused across openings; it is cleared and refilled by
     * getPjConversationList and sorted in place but not reassigned in this class, so mAdapter
     * keeps pointing at the same object.
     */
    public static List<PjConversationData.Reply> replyList = new ArrayList<>();
    public static PjConversationData.PjConversation conversation;
    /**
     * Id of the comment whose replies are shown; set on each opening and sent as topId by
     * getPjConversationList.
     */
    private static String topId;
    public static PjConversationReplyMoreAdapter mAdapter;
    public static PjConversationDialogAdapter conversationAdapter;
    /**
     * Detail of the answer being viewed; getPjConversationList reads its data.id, so
     * initReplyMoreDialog must have run before that method is called.
     */
    private static AnswerDetailData detailData;
    /**
     * Snapshot of the logged-in user, refreshed at each opening and in addConversationReply only
     * while a user is logged in; otherwise the previous value stays.
     */
    private static LoginUserBean userBean;
    private static IUserModel iUserModel = new UserModel();
    private static IRewardModel iRewardModel = new RewardModel();
    private static IInviteModel iInviteModel = new InviteModel();


    /**
     * Stores the arguments in the static fields, then builds and shows the dialog. parentId is the
     * comment id used for the list request and as both cid and topId of a reply; conversation1 is
     * that comment, shown in the header and used as the reply target.
     */
    public static void initReplyMoreDialog(final Context context, final String parentId, final AnswerDetailData detailData1,
                                           PjConversationData.PjConversation conversation1, final PjConversationDialogAdapter conversationAdapter1) {

        if (replyList != null) {
            if (UserManager.getInstance().isLogin()) {
                userBean = UserManager.getInstance().getUserBean();
            }
            // Each opening resets to oldest-first order and sorts whatever replyList still holds
            // before new data arrives.
            sortDown = true;
            detailData = detailData1;
            topId = parentId;
            sortOldestFirst(replyList);
            conversation = conversation1;
            conversationAdapter = conversationAdapter1;
            final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
            seletorDialog.setContentView(R.layout.dialog_pj_reply_more);
            seletorDialog.setCanceledOnTouchOutside(true);
            // Back dismisses the dialog but returns false, so the key event is not marked as
            // handled.
            seletorDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            });
            TextView tv_confirm = seletorDialog.findViewById(R.id.tv_confirm);
            ImageButton tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);
            ImageButton ib_sort = seletorDialog.findViewById(R.id.ib_sort);
            RecyclerView recyclerView = seletorDialog.findViewById(R.id.recyclerView);
            TextView tv_nickname = seletorDialog.findViewById(R.id.tv_nickname);
            TextView tv_context = seletorDialog.findViewById(R.id.tv_context);
            TextView tv_time = seletorDialog.findViewById(R.id.tv_time);
            ImageView iv_reply = seletorDialog.findViewById(R.id.iv_reply);
            LinearLayout layout_support = seletorDialog.findViewById(R.id.layout_support);
            TextView tv_support = seletorDialog.findViewById(R.id.tv_support);
            LinearLayout layout_opposition = seletorDialog.findViewById(R.id.layout_opposition);
            TextView tv_opposition = seletorDialog.findViewById(R.id.tv_opposition);
            iv_reply.setVisibility(View.VISIBLE);

            iv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Three outcomes: without login, a toast is shown and LoginActivity opens with
                    // isStayLastPage set; when the stored user's token equals the comment's uid, a
                    // reply to one's own comment is refused; otherwise the text input opens.
                    if (!UserManager.getInstance().isLogin()) {  //未登录
                        ToastTool.showCustomToast(context, "请先登录");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isStayLastPage", true);
                        Router.build("LoginActivity").with(bundle).go(context);
                    } else if (userBean != null && userBean.getData().getToken().equals(conversation1.uid)) {
                        ToastTool.showCustomFailToast(context, "暂不支持回复自己的评论");
                    } else {
                        String hint;
                        // Nicknames may carry extra fields after a dash, so only the part before
                        // the first dash goes into the hint, e.g. "Ann-3-0" gives the name "Ann".
                        if (conversation1.nickName.contains("-")) {
                            String[] nickName = conversation1.nickName.split("-");
                            hint = "回复" + nickName[0];
                        } else {
                            hint = "回复" + conversation1.nickName;
                        }
                        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(context, R.style.time_dialog, hint);
                        inputTextMsgDialog.setSendTvText("回复");
                        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                            @Override
                            public void onTextSend(String msg, boolean isAnonymous) {
                                // Sending starts the check, role and post chain; the input dialog
                                // is passed along so it is dismissed only once the reply is
                                // accepted.
                                testingContent(context, detailData, conversation1, parentId, msg, inputTextMsgDialog);

                            }
                        });
                        inputTextMsgDialog.show();
                    }
                }
            });

            if (conversation != null) {
                // A dashed nickname is read as name-support-opposition, e.g. "Ann-3-0" shows
                // "Ann", reveals the support count 3 and leaves the opposition count hidden
                // because 0 is not greater than 0.
                if (!TextUtils.isEmpty(conversation.nickName) && conversation.nickName.contains("-")) {
                    String[] nickName = conversation.nickName.split("-");
                    // The asker is shown by a role label instead of a name, while the answerer
                    // gets the name plus a suffix; the asker check runs first, so a uid matching
                    // both tokens shows as asker.
                    if (detailData != null && detailData.data.stpToken.equals(conversation.uid)) {    //是否是提问者
                        tv_nickname.setText("提问者");
                    } else if (detailData != null && detailData.data.roleToken.equals(conversation.uid)) {
                        tv_nickname.setText(nickName[0] + "(答主)");
                    } else {
                        tv_nickname.setText(nickName[0]);
                    }
                    // Counts are parsed as doubles and only positive values reveal their layouts.
                    if (Double.valueOf(nickName[1]) > 0) {
                        layout_support.setVisibility(View.VISIBLE);
                        tv_support.setText(nickName[1]);
                    }
                    if (Double.valueOf(nickName[2]) > 0) {
                        layout_opposition.setVisibility(View.VISIBLE);
                        tv_opposition.setText(nickName[2]);
                    }
                } else {
                    if (detailData != null && detailData.data.stpToken.equals(conversation.uid)) {    //是否是提问者
                        tv_nickname.setText("提问者");
                    } else if (detailData != null && detailData.data.roleToken.equals(conversation.uid)) {
                        tv_nickname.setText(conversation.nickName + "(答主)");
                    } else {
                        tv_nickname.setText(conversation.nickName);
                    }
                }
                tv_context.setText(conversation.context);
                // createTime is multiplied by 1000, so it is treated as seconds, e.g.
                // 1,600,000,000 becomes 1,600,000,000,000 ms before formatting.
                tv_time.setText(DateUtil.longToTime(conversation.createTime * 1000L, "yyyy/MM/dd HH:mm"));
            }
            tv_cancel.setOnClickListener(view -> {
                seletorDialog.dismiss();
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seletorDialog.dismiss();
                }
            });
            // The request is sent before the adapter exists; its success handler notifies
            // mAdapter, which setListAdapter assigns on the next line.
            getPjConversationList(context);
            setListAdapter(context, recyclerView, parentId, detailData1);

            ib_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // sortDown true means oldest first (sortOldestFirst). False means newest first
                    // (sortNewestFirst). The icon follows the flag.
                    if (sortDown) {
                        // Both branches sort the shared list in place and then refresh the whole
                        // adapter.
                        sortDown = false;
                        ib_sort.setImageResource(R.mipmap.pop_btn_sort_up);
                        sortNewestFirst(replyList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        sortDown = true;
                        ib_sort.setImageResource(R.mipmap.pop_btn_sort_down);
                        sortOldestFirst(replyList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

            // The dialog is pinned to the bottom, with width from getWindosSize(context, 1) and
            // height from getWindosSize(context, 0) less 100 dp; for instance a value of 1920 px
            // with 100 dp equal to 300 px gives a height of 1620 px.
            Window dialogWins = seletorDialog.getWindow();
            dialogWins.setGravity(Gravity.BOTTOM);

            //获得dialog的window窗口
            WindowManager.LayoutParams lp = dialogWins.getAttributes();
            //设置宽度
            int with = WindowsUtil.getWindosSize(context, 1);
            lp.width = with;
            //设置高度
            lp.height = WindowsUtil.getWindosSize(context, 0) - DpDipConversionUtil.dip2px(context, 100);
            dialogWins.setAttributes(lp);
            seletorDialog.show();
        }

    }

    public static boolean sortDown = true;

    /**
     * Orders by createTime descending, e.g. times 5, 9, 7 become 9, 7, 5. Explicit comparisons
     * rather than a subtraction keep the result right for any long values, and Collections.sort is
     * stable, so replies with equal times keep their order. Lists that CommonUtil.isListEmpty
     * reports empty are left untouched.
     */
    private static void sortNewestFirst(List<PjConversationData.Reply> list) {
        if (!CommonUtil.isListEmpty(list)) {
            Collections.sort(list, (a, b) -> {
                long start = a.createTime;
                long end = b.createTime;
                if (start < end) {
                    return 1;
                } else if (start > end) {
                    return -1;
                } else {
                    return 0;
                }
            });
        }

    }

    /**
     * Mirror of sortNewestFirst: ascending createTime, e.g. 5, 9, 7 become 5, 7, 9.
     */
    private static void sortOldestFirst(List<PjConversationData.Reply> list) {
        if (!CommonUtil.isListEmpty(list)) {
            Collections.sort(list, (a, b) -> {
                long start = a.createTime;
                long end = b.createTime;
                if (start > end) {
                    return 1;
                } else if (start < end) {
                    return -1;
                } else {
                    return 0;
                }
            });
        }
    }

    /**
     * Creates a new adapter over the shared replyList on every opening and stores it in mAdapter
     * for the sort button and the list reload; item clicks do nothing.
     */
    private static void setListAdapter(final Context context, RecyclerView recyclerView, String parentId, AnswerDetailData answerDetailData) {
        mAdapter = new PjConversationReplyMoreAdapter(context, replyList, parentId, answerDetailData);
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {

            }
        });
        recyclerView.setAdapter(mAdapter);
        // The list's own vertical scrolling is turned off.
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
     * Loads up to 500 replies of comment topId on page 1 for the answer in detailData, so both
     * static fields must be set first.
     */
    public static void getPjConversationList(final Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
            jsonObject.put("objectId", detailData.data.id);
            jsonObject.put("page", 1);
            jsonObject.put("pageSize", 500);
            jsonObject.put("topId", topId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iInviteModel.getCommentAreaList(context, jsonObject, new AfterRequestSuccessListener<PjConversationData>() {
            @Override
            public void success(PjConversationData data) {
                if (data != null && data.data != null) {
                    // Contents are replaced rather than appended, and only the first entry of
                    // data.data.list supplies the replies; the new items keep the server's order
                    // until the sort button is pressed.
                    replyList.clear();
                    replyList.addAll(data.data.list.get(0).replyList);
                    mAdapter.notifyDataSetChanged();

                }
            }

            // Failures show nothing; parse errors show their message as a toast.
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
     * 判断文字是否含有敏感词
     */
    private static void testingContent(final Context context, final AnswerDetailData detailData, final PjConversationData.PjConversation conversation, final String parentId, final String msg, final InputTextMsgDialog inputTextMsgDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-empty string in data.data is the server's rejection message: it is shown and the
        // chain stops with the input dialog still open. An empty one moves on to getRoleType, and
        // a null response does nothing.
        iRewardModel.testingContent(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    if (!StringUtils.isEmpty((String) data.data)) {
                        ToastTool.showCustomToast(context, (String) data.data);
                    } else {
                        getRoleType(context, detailData, conversation, parentId, msg, inputTextMsgDialog);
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
     * 获取角色状态
     */
    private static void getRoleType(final Context context, final AnswerDetailData detailData, final PjConversationData.PjConversation conversation
            , final String parentId, final String msg, final InputTextMsgDialog inputTextMsgDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", detailData.data.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The role is fetched per answer id and passed on as text through String.valueOf, so a
        // null data.data becomes the string "null".
        iRewardModel.getRoleType(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    addConversationReply(context, detailData, conversation, parentId, msg, inputTextMsgDialog, String.valueOf(data.data));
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
     * 回复评论
     */
    public static void addConversationReply(final Context context, AnswerDetailData detailData, PjConversationData.PjConversation conversation, final String parentId, String msg, final InputTextMsgDialog inputTextMsgDialog, String roleType) {
        // Re-reads the user so the nickname sent is the current one.
        if (UserManager.getInstance().isLogin()) {
            userBean = UserManager.getInstance().getUserBean();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // parentId fills both cid and topId, and toToken is the uid of the comment being
            // answered; anonymity comes from detailData, not from the input dialog's choice.
            jsonObject.put("nickName", userBean.getData().getNickName());
            jsonObject.put("cid", parentId);
            jsonObject.put("context", msg);
            jsonObject.put("topId", parentId);
            jsonObject.put("toToken", conversation.uid);
            jsonObject.put("sid", detailData.data.sid);
            jsonObject.put("isAnonymous", detailData.data.isAnonymous);
            jsonObject.put("roleType", roleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.addConversationReply(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // On success the input closes, the reply list reloads, and a true value posted
                // under REFRESH_ANSWER_CONVERSATION_LIST lets subscribers refresh the answer's
                // comment list.
                if (data != null) {
                    if (inputTextMsgDialog != null) {
                        inputTextMsgDialog.dismiss();
                    }
                    ToastTool.showCustomToast(context, "回复成功");
                    getPjConversationList(context);
                    //评论刷新回答评论列表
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
}
