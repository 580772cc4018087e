/*
 * Shows a bottom-anchored dialog that lists the replies under one top comment and lets the user
 * reply to that comment. initReplyMoreDialog resets the shared static state, builds the dialog,
 * attaches an adapter over the static replyList and only then starts the fetch, because the fetch
 * callback calls notifyDataSetChanged on that adapter. A successful fetch replaces the list, sorts
 * it oldest first and runs initData, which binds the top comment header and the reply, sort,
 * cancel and confirm clicks. The private reply chain here runs content check, role type, then
 * publish, and a published reply triggers a fresh fetch plus an RxBus refresh event. All state is
 * static, so it describes one open dialog at a time.
 */
package com.evsabex.meetanswer.app.my.message;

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

public class MsgPjConversationReplyMoreDialog {
    /**
     * Built in setListAdapter; the fetch callback and the sort button call notifyDataSetChanged on
     * it after changing replyList in place.
     */
    public static MsgPjConversationReplyMoreAdapter mAdapter;
    /**
     * Holds the latest successful fetch result and stays null until the first success; initData
     * and the reply click read its data, and initData runs only from the success callback.
     */
    private static PjConversationData pjConversationData;
    /**
     * Created in initReplyMoreDialog; initData finds every header view inside it, so its content
     * must already be dialog_pj_reply_more.
     */
    public static Dialog seletorDialog;
    //为true时按时间升序显示（先发布的在上面）
    public static boolean sortDown = true;
    /**
     * Sent as "id" in the fetch and as the reply's topId; overwritten on each open.
     */
    private static String topId;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old rows.
     */
    public static List<PjConversationData.PjConversation> replyList = new ArrayList<>();
    /**
     * Read only when a dialog opens while logged in; otherwise it keeps whatever an earlier open
     * stored, or null.
     */
    private static LoginUserBean userBean;
    private static IUserModel iUserModel = new UserModel();
    private static IRewardModel iRewardModel = new RewardModel();
    private static IInviteModel iInviteModel = new InviteModel();

    /**
     * topId drives the fetch, while sid is only passed on to the adapter. Clearing replyList first
     * keeps rows of a previous dialog from showing while the new fetch is pending.
     */
    public static void initReplyMoreDialog(Context context, String topId, String sid) {
        replyList.clear();
        if (UserManager.getInstance().isLogin()) {
            userBean = UserManager.getInstance().getUserBean();
        }
        sortDown = true;
        MsgPjConversationReplyMoreDialog.topId = topId;
        seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle); //添加动画
        seletorDialog.setContentView(R.layout.dialog_pj_reply_more);
        seletorDialog.setCanceledOnTouchOutside(true);
        // Back dismisses the dialog; returning false leaves the key event unconsumed, so the
        // dialog's own back handling still runs.
        seletorDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                seletorDialog.dismiss();
            }
            return false;
        });
        RecyclerView recyclerView = seletorDialog.findViewById(R.id.recyclerView);
        // The adapter must exist before getCommentAreaDetail runs, since its success callback
        // calls mAdapter.notifyDataSetChanged.
        setListAdapter(context, recyclerView, topId, sid);


        //获取评论列表
        getCommentAreaDetail(context);
        Window win = seletorDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        //可以自定义窗口的布局参数
        WindowManager.LayoutParams lp = win.getAttributes();
        // The size returned for argument 1 becomes the width and the one for argument 0, less
        // 100dp, the height; for example 1920px minus 300px at a density of 3 gives 1620px.
        int width = WindowsUtil.getWindosSize(context, 1);
        //按需设置想要显示的宽度，和高度
        lp.width = width;
        lp.height = WindowsUtil.getWindosSize(context, 0) - DpDipConversionUtil.dip2px(context, 100);
        win.setAttributes(lp);
        // show() runs right after the request is sent, so the dialog first appears with an empty
        // list and header until the fetch succeeds.
        seletorDialog.show();
    }


    /**
     * 根据时间先后顺序排序 先发布的在下面
     */
    private static void sortNewestFirst(List<PjConversationData.PjConversation> list) {
        // Sorts descending by createTime: the comparator returns 1 when a is older, so times 100,
        // 300, 200 become 300, 200, 100. Lists that CommonUtil.isListEmpty reports as empty are
        // skipped.
        if (!CommonUtil.isListEmpty(list)) {
            Collections.sort(list, (a, b) -> {
                long start = a.createTime;
                long end = b.createTime;
                // Comparing with < and > returns the sign directly, so no long difference has to
                // be narrowed to an int.
                if (start < end) {
                    return 1;
                } else if (a.createTime > end) {
                    return -1;
                } else {
                    return 0;
                }
            });
        }
    }

    /**
     * 根据时间先后顺序排序 先发布的在上面
     */
    private static void sortOldestFirst(List<PjConversationData.PjConversation> list) {
        // Sorts ascending by createTime, the order used after every fetch: 100, 300, 200 become
        // 100, 200, 300. Equal times return 0, and Collections.sort is stable, so such rows keep
        // their fetch order.
        if (!CommonUtil.isListEmpty(list)) {
            Collections.sort(list, (a, b) -> {
                long start = a.createTime;
                long end = b.createTime;
                if (start > end) {
                    return 1;
                } else if (a.createTime < end) {
                    return -1;
                } else {
                    return 0;
                }
            });
        }
    }

    /**
     * Hands replyList, topId and sid to the adapter; the item click listener has an empty body, so
     * row taps do nothing here.
     */
    private static void setListAdapter(Context context, RecyclerView recyclerView, String topId, String sid) {
        mAdapter = new MsgPjConversationReplyMoreAdapter(context, replyList, topId, sid);
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(mAdapter);
        // This layout manager refuses vertical scrolling, so the RecyclerView never scrolls by
        // itself inside the dialog.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {//重写该方法，禁止recyclerview滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Runs after each successful fetch, so the header is rebound and every click listener is set
     * again whenever a reply refreshes the list.
     */
    private static void initData(Context context) {
        TextView tv_confirm = seletorDialog.findViewById(R.id.tv_confirm);
        ImageButton tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);
        ImageButton ib_sort = seletorDialog.findViewById(R.id.ib_sort);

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
            public void onClick(View v) {
                // A logged-out user gets a toast and is routed to LoginActivity with
                // isStayLastPage set to true.
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(context, "请先登录");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isStayLastPage", true);
                    Router.build("LoginActivity").with(bundle).go(context);
                } else {
                    // Compares the stored user's token with the top comment's uid to refuse
                    // replying to oneself; when userBean is null this check is skipped.
                    if (userBean != null && userBean.getData().getToken().equals(pjConversationData.data.uid)) {
                        ToastTool.showCustomFailToast(context, "暂不支持回复自己的评论");
                    } else {
                        String hint = "";
                        // Only the part before the first "-" is used in the hint, so "name-3-0"
                        // gives 回复name.
                        if (pjConversationData.data.nickName.contains("-")) {
                            hint += "回复" + pjConversationData.data.nickName.split("-")[0];
                        } else {
                            hint += "回复" + pjConversationData.data.nickName;
                        }
                        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(context, R.style.time_dialog, hint);
                        inputTextMsgDialog.setSendTvText("回复");
                        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                            @Override
                            public void onTextSend(String msg, boolean isAnonymous) {
                                // A reply to the top comment goes through the list's reply chain.
                                PjConversationData.PjConversation top = pjConversationData.new PjConversation();
                                // The reply target is built from the top comment, with topId and
                                // its uid as recipient; PjConversation is an inner class, hence
                                // creation through pjConversationData. The adapter then runs its
                                // own check and publish.
                                top.topId = topId;
                                top.uid = pjConversationData.data.uid;
                                mAdapter.testingContent(context, top, msg, inputTextMsgDialog);
                            }
                        });
                        inputTextMsgDialog.show();
                    }
                }
            }
        });

        if (pjConversationData.data != null) {
            // A nickName containing "-" is read as name, support count and opposition count, so
            // "name-3-0" shows 3 in tv_support and leaves the opposition layout as it is.
            if (!TextUtils.isEmpty(pjConversationData.data.nickName) && pjConversationData.data.nickName.contains("-")) {
                String[] nickName = pjConversationData.data.nickName.split("-");
                tv_nickname.setText(nickName[0]);

                // Double.valueOf also accepts decimals; only values above zero make a layout
                // visible, and nothing here hides it again.
                if (Double.valueOf(nickName[1]) > 0) {
                    layout_support.setVisibility(View.VISIBLE);
                    tv_support.setText(nickName[1]);
                }
                if (Double.valueOf(nickName[2]) > 0) {
                    layout_opposition.setVisibility(View.VISIBLE);
                    tv_opposition.setText(nickName[2]);
                }
            } else {
                tv_nickname.setText(pjConversationData.data.nickName);
            }

            tv_context.setText(pjConversationData.data.context);
            // createTime is multiplied by 1000L before formatting, so it is treated as seconds,
            // and the long literal keeps the product in long arithmetic.
            tv_time.setText(DateUtil.longToTime(pjConversationData.data.createTime * 1000L, "yyyy/MM/dd HH:mm"));
        }

        tv_cancel.setOnClickListener(v -> {
            seletorDialog.dismiss();
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();

            }
        });
        ib_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sortDown true means the list is currently oldest first. A click switches to
                // newest first with the up icon, the next click goes back to oldest first with the
                // down icon. Each re-sort is followed by notifyDataSetChanged because sorting
                // happens in place.
                if (sortDown) {//将答案改为降序
                    sortDown = false;
                    ib_sort.setImageResource(R.mipmap.pop_btn_sort_up);
                    //进行时间先后排序
                    sortNewestFirst(replyList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    sortDown = true;
                    ib_sort.setImageResource(R.mipmap.pop_btn_sort_down);
                    //进行时间先后排序
                    sortOldestFirst(replyList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取评论列表
     */
    public static void getCommentAreaDetail(Context context) {
        // Requests page 1 with pageSize 500, so one page of up to 500 replies is loaded and no
        // later page is asked for.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", topId);
            jsonObject.put("page", 1);
            jsonObject.put("pageSize", 500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iInviteModel.getCommentAreaDetail(context, jsonObject, new AfterRequestSuccessListener<PjConversationData>() {
            @Override
            public void success(PjConversationData object) {
                // A null response or null data leaves the list and header unchanged; failure is
                // silent and a parsing error only shows its message as a toast.
                if (object != null && object.data != null) {
                    pjConversationData = object;
                    replyList.clear();
                    replyList.addAll(object.data.list);
                    //进行时间先后排序
                    sortOldestFirst(replyList);
                    mAdapter.notifyDataSetChanged();
                    // Called only here, after pjConversationData has been set, since initData
                    // reads its data.
                    initData(context);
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
     * First step of the reply chain: the server checks msg, a non-empty string in data is shown as
     * a toast and stops the chain, and an empty one moves on to getRoleType.
     */
    private static void testingContent(Context context, AnswerDetailData detailData, PjConversationData.PjConversation conversation, String topId, String msg, InputTextMsgDialog inputTextMsgDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.testingContent(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData object) {
                if (object != null) {
                    if (!StringUtils.isEmpty((String) object.data)) {
                        ToastTool.showCustomToast(context, (String) object.data);
                    } else {
                        getRoleType(context, detailData, conversation, topId, msg, inputTextMsgDialog);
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
     * Second step: sends detailData.data.id and passes the returned data on as roleType;
     * String.valueOf turns a null data into the text "null".
     */
    private static void getRoleType(Context context, AnswerDetailData detailData, PjConversationData.PjConversation conversation, String topId, String msg, InputTextMsgDialog inputTextMsgDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", detailData.data.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.getRoleType(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData object) {
                if (object != null) {
                    addConversationReply(context, detailData, conversation, topId, msg, inputTextMsgDialog, String.valueOf(object.data));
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
     * 发布评论回复
     */
    public static void addConversationReply(Context context, AnswerDetailData detailData, PjConversationData.PjConversation conversation, String topId, String msg, InputTextMsgDialog inputTextMsgDialog, String roleType) {
        // Third step: topId is sent as both cid and topId, toToken is the uid of the conversation
        // being answered, and sid and isAnonymous come from detailData rather than the input
        // dialog. userBean must be set here, since its nickname is read.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", userBean.getData().getNickName());
            jsonObject.put("cid", topId);
            jsonObject.put("context", msg);
            jsonObject.put("topId", topId);
            jsonObject.put("toToken", conversation.uid);
            jsonObject.put("sid", detailData.data.sid);
            jsonObject.put("isAnonymous", detailData.data.isAnonymous);
            jsonObject.put("roleType", roleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.addConversationReply(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData object) {
                // Only a non-null response closes the input dialog, refetches the list and posts
                // the refresh event; on failure the input dialog stays open with its text.
                if (object != null) {
                    if (inputTextMsgDialog != null) {
                        inputTextMsgDialog.dismiss();
                    }
                    ToastTool.showCustomToast(context, "回复成功");
                    //获取评论列表
                    getCommentAreaDetail(context);
                    //通知原来得评论列表进行刷新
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
