/*
 * Shows a mixed list for one question: rows with type 1 are answers and rows with type 2 are
 * comments, each with its own holder and layout. Binding reads the question's times and state from
 * settopInfo and compares tokens against a login snapshot taken in the constructor to choose
 * texts, icons, buttons and prices. Comment rows also send requests through the model objects:
 * liking, inviting the commenter to answer, and replying after a content check. A successful reply
 * or invitation posts a refresh event on RxBus instead of changing the list here, while a like
 * updates its row in place.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.graphics.Color;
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
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.dialog.InputTextMsgDialog;
import com.evsabex.meetanswer.app.invite.data.AddReportData;
import com.evsabex.meetanswer.app.invite.data.SettopAnswerConversationListData;
import com.evsabex.meetanswer.app.mall.ConversationReplyAdapter;
import com.evsabex.meetanswer.app.mall.ConversationReplyMoreDialog;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettopAnswerConversationAdapter extends RecyclerViewAdapter<SettopAnswerConversationListData.SettopAnswerConversation> {

    /**
     * Receives the adapter position when an answer row is tapped. If it is left null, tapping an
     * answer row does nothing beyond the login check.
     */
    private OnItemClickListener itemCilckListener;
    /**
     * Question-level data (times, state, flag, owner token, type, id) that nearly every bind
     * branch reads directly, so setSettopInfo must be called before rows are bound.
     */
    private SettopInfoData.SettopInfo settopInfo;

    /**
     * Used only for the content check that runs before a reply is sent.
     */
    private IRewardModel iRewardModel = new RewardModel();
    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * Position most recently passed to getItemViewType; onCreateViewHolder reads the row type from
     * it.
     */
    private int position = 0;

    /**
     * Sends the reply, invitation and like requests.
     */
    private IUserModel iUserModel = new UserModel();

    /**
     * Snapshot of the logged-in user, taken once in the constructor. It is null when nobody was
     * logged in at that moment and is not refreshed by later logins, so every ownership check
     * below compares against this snapshot's token.
     */
    private LoginUserBean userBean;
    public SettopAnswerConversationAdapter(Context context, List<SettopAnswerConversationListData.SettopAnswerConversation> data) {
        super(context, data);
        if (UserManager.getInstance().isLogin()) {
            userBean = UserManager.getInstance().getUserBean();
        }
    }

    /**
     * Only stores the reference; rows that are already bound keep what they showed until they are
     * bound again.
     */
    public void setSettopInfo(SettopInfoData.SettopInfo settopInfo) {
        this.settopInfo = settopInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type carries no row kind, so the kind comes from the row at the stored
        // position: type 1 gets the answer layout, type 2 the comment layout, and anything else
        // the answer layout. This depends on getItemViewType being called for that position just
        // before a holder of its type is created.
        return getData().get(position).type == 1 ?
                new AnswerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_all_answer, parent, false)) :
                getData().get(position).type == 2 ? new ConversationViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_conversation, parent, false))
                 : new AnswerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_all_answer, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position itself gives every row its own view type, so a holder is only
        // reused for the position it was created for. This keeps the holder class chosen in
        // onCreateViewHolder matched to the row later bound into it.
        this.position = position;
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows whose type is neither 1 nor 2 are left as inflated, with no text or listeners set.
        final SettopAnswerConversationListData.SettopAnswerConversation data = getData().get(position);
        if (data.type == 1) {
            AnswerViewHolder myViewHolder = (AnswerViewHolder) holder;
            ImageUtils.loadHead(getContext(), data.userImg , myViewHolder.iv_head, R.mipmap.img_default_head_l);
            String myAnswer = "";
            // The own-answer label is appended only when the snapshot user's token equals the
            // answer's roleToken.
            if (userBean != null && userBean.getData() != null) {
                if (userBean.getData().getToken().equals(data.roleToken)) {
                    myAnswer = "(我的回答)";
                } else {
                    myAnswer = "";
                }
            }
            myViewHolder.tv_name.setText(data.nickName + myAnswer);
            //判断是否需要显示身份证认证 3为身份证已实名认证
            if (data.idcardrz >= LoginUserBean.Idcardrz.AUTH_DONE) {
                myViewHolder.iv_hasAuth.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.iv_hasAuth.setVisibility(View.GONE);
            }
            if (data.isReport == 1) {//该回答因不符合平台相关规定，已被屏蔽
                myViewHolder.tv_summary.setText("该回答因不符合平台相关规定，已被屏蔽");
                myViewHolder.tv_sales.setVisibility(View.GONE);
                myViewHolder.tv_time.setVisibility(View.GONE);
            } else {
                // State 1 is the only branch that can show the real summary while the question is
                // open, and only to the answer's author. In that case a non-empty summary is also
                // posted under SHOW_MY_ANSWERING_SUMMARY. The repeated condition is the open
                // check: sysTime before endTime, question state 0 or 1, and flag 1. When it fails,
                // the overtime text is shown instead.
                if (data.state == 1) {
                    if (userBean != null && userBean.getData().getToken().equals(data.roleToken)) {
                        if (!(settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1) && settopInfo.flag == 1)) {
                            myViewHolder.tv_summary.setText("超时未上传回答，请规范行为");
                        } else {
                            myViewHolder.tv_summary.setText(data.summary);
                            if (!StringUtils.isEmpty(data.summary)) {
                                RxBus.getDefault().post(data.summary, "SHOW_MY_ANSWERING_SUMMARY");
                            }
                        }
                    } else {
                        if (!(settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1) && settopInfo.flag == 1)) {
                            myViewHolder.tv_summary.setText("超时未上传回答，请规范行为");
                        } else {
                            myViewHolder.tv_summary.setText("该答主正在编辑答案中...");
                        }
                    }
                } else if (data.state == 0) {
                    // State 0 never reveals the summary. Viewers see the editing text while the
                    // question is open and the overtime text after it closes.
                    if (!(settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1) && settopInfo.flag == 1)) {
                        myViewHolder.tv_summary.setText("超时未上传回答，请规范行为");
                    } else {
                        myViewHolder.tv_summary.setText("该答主正在编辑答案中...");
                    }

                } else if (data.state == 5) { //未回答
                    myViewHolder.tv_summary.setText("提问者已采纳其他回答，提问提前终止（不计入答商）");

                } else {
                    // Every other state shows the summary; for state 2 it is overwritten just
                    // below. Rating and purchase counts appear only once the open check fails, for
                    // example after sysTime reaches endTime.
                    myViewHolder.tv_summary.setText(data.summary);
                    if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1)
                            && settopInfo.flag == 1) {
                        myViewHolder.tv_sales.setVisibility(View.GONE);
                    } else {
                        myViewHolder.tv_sales.setVisibility(View.VISIBLE);
                        myViewHolder.tv_sales.setText(data.star + " 评分 · " + data.buyNum + " 购买");
                    }
                }
                // Runs after the state branches, so for states 0, 1 and 2 (and any lower value) it
                // overrides their text whenever stpState is positive or sysTime passes endTime
                // minus 86400. For example, with endTime 200000, a sysTime of 113601 already
                // triggers the overtime text even though the open check may still pass.
                if (data.state < 3) {
                    if (settopInfo.stpState > 0 || settopInfo.sysTime > settopInfo.endTime - 86400) {
                        myViewHolder.tv_summary.setText("超时未上传回答，请规范行为");
                    }
                }
                // releaseTime is multiplied by 1000 before formatting, so it is held in seconds
                // and DateUtil receives milliseconds. Visibility is set again here because the
                // blocked branch hides this view.
                myViewHolder.tv_time.setVisibility(View.VISIBLE);
                myViewHolder.tv_time.setText(DateUtil.longToTime(data.releaseTime * 1000L, "yyyy/MM/dd HH:mm"));
            }
            if (!StringUtils.isEmpty(data.memo)) {
                myViewHolder.tv_memo.setText(data.memo);
            } else {
                myViewHolder.tv_memo.setText("暂无个人简介~");
            }
            // The badge is made visible first and hidden again only in the final else, so states
            // not tested below, such as 8 or 9, show no badge. The state < 3 test comes after 7,
            // 6, 4 and 10 and before 3 and 5.
            myViewHolder.layout_state.setVisibility(View.VISIBLE);
            myViewHolder.iv_state.setVisibility(View.VISIBLE);
            if (data.state == 7) { //未采纳
                myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_unadopt);
                myViewHolder.tv_state.setText("未采纳");
                myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
            } else if (data.state == 6) { //已采纳
                myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_adopt);
                myViewHolder.tv_state.setText("已采纳");
                myViewHolder.tv_state.setTextColor(Color.parseColor("#0A7BF8"));
            }
            else if (data.state == 4) {//待查看
                myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_nomark);
                myViewHolder.tv_state.setText("待查看");
                myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));

            } else if (data.state == 10) { //查看中
                // For state 10, the viewing badge appears only to the question owner
                // (settopInfo.token equals the viewer's token) while the question is open.
                // Everyone else, and the owner after the question closes, sees the not-viewed
                // badge.
                if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1)
                        && settopInfo.flag == 1) {
                    if (settopInfo != null && userBean != null && userBean.getData() != null &&
                            userBean.getData().getToken().equals(settopInfo.token)) {
                        myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_see);
                        myViewHolder.tv_state.setTextColor(Color.parseColor("#0A7BF8"));
                        myViewHolder.tv_state.setText("查看中");
                    } else {
                        myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_nomark);
                        myViewHolder.tv_state.setText("未查看");
                        myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
                    }
                } else {
                    myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_nomark);
                    myViewHolder.tv_state.setText("未查看");
                    myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
                }
            }  else if (data.state < 3) { //编辑中
                // Uses the same overtime rule as the summary override above, so the text and the
                // badge agree for states below 3.
                if (settopInfo.stpState > 0 || settopInfo.sysTime > settopInfo.endTime - 86400) {
                    myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_overtime);
                    myViewHolder.tv_state.setText("回答超时");
                    myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
                } else {
                    myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_edit2);
                    myViewHolder.tv_state.setText("编辑中");
                    myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
                }
            } else if (data.state == 3) {//待查看
                // State 3 shows the same icon in every case; only the label changes, and the
                // pending label is reserved for the owner of an open question.
                if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1)
                        && settopInfo.flag == 1) {
                    if (settopInfo != null && userBean != null && userBean.getData() != null &&
                            userBean.getData().getToken().equals(settopInfo.token)) {
                        myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_nomark);
                        myViewHolder.tv_state.setText("待查看");
                        myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
                    } else {
                        myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_nomark);
                        myViewHolder.tv_state.setText("未查看");
                        myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
                    }
                } else {
                    myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_nomark);
                    myViewHolder.tv_state.setText("未查看");
                    myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
                }
            } else if (data.state == 5) {//未回答
                myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_unreply);
                myViewHolder.tv_state.setText("未回答");
                myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
            } else {
                myViewHolder.layout_state.setVisibility(View.GONE);
                myViewHolder.iv_state.setVisibility(View.GONE);
            }
            // Tapping the badge only sends a logged-out viewer to login; for a logged-in viewer it
            // does nothing. The fast double-click guard, keyed on the view id, drops a repeated
            // tap.
            myViewHolder.layout_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastDoubleClick(v.getId()))
                        return;
                    if (!UserManager.getInstance().isLogin()) {
                        ToastTool.showCustomToast(getContext(), "请先登录");
                        Router.build("LoginActivity").go(getContext());
                    }
                }
            });
            // The price is hidden while the question is open. After that, a bought answer shows
            // its buyPrice in grey, an unbought answer in state 3 or above shows its price in
            // blue, and an unbought answer below state 3 shows nothing.
            if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1)
                    && settopInfo.flag == 1) {
                myViewHolder.tv_purchase.setVisibility(View.GONE);
            } else {
                myViewHolder.tv_purchase.setVisibility(View.VISIBLE);
                if (data.isPurchase == 1) {
                    myViewHolder.tv_purchase.setTextColor(Color.parseColor("#CFCFCF"));
                    myViewHolder.tv_purchase.setText("¥" + data.buyPrice + " 已购");
                } else {
                    if (data.state < 3) {
                        myViewHolder.tv_purchase.setVisibility(View.GONE);
                    } else {
                        myViewHolder.tv_purchase.setVisibility(View.VISIBLE);
                        myViewHolder.tv_purchase.setTextColor(Color.parseColor("#0A7BF8"));
                        myViewHolder.tv_purchase.setText("¥" + data.price);
                    }
                }

            }

            // The lambda captures the position parameter of this bind, not the position field. A
            // logged-out viewer is sent to login; a logged-in viewer gets the item callback unless
            // the row is in state 5 and the snapshot user has data.
            myViewHolder.layout.setOnClickListener(v -> {
                if (CommonUtil.isFastDoubleClick(v.getId()))
                    return;
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(getContext(), "请先登录");
                    Router.build("LoginActivity").go(getContext());
                } else {
                    if (!(data.state == 5 && userBean != null && userBean.getData() != null)) {
                        if (itemCilckListener != null)
                            itemCilckListener.onItemClick(position);
                    }
                }
            });

            // Opens the author's profile, passing roleToken as toToken with isAnswer true, unless
            // the answer is the viewer's own. With no snapshot user, every author's profile opens.
            // The avatar below behaves the same way.
            myViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastDoubleClick(v.getId()))
                        return;
                    if (userBean == null || userBean.getData() == null || !userBean.getData().getToken().equals(data.roleToken)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("toToken", data.roleToken);
                        bundle.putBoolean("isAnswer", true);
                        Router.build("PersonalHomeActivity").with(bundle).go(getContext());
                    }
                }
            });

            myViewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastDoubleClick(v.getId()))
                        return;
                    if (userBean == null || userBean.getData() == null || !userBean.getData().getToken().equals(data.roleToken)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("toToken", data.roleToken);
                        bundle.putBoolean("isAnswer", true);
                        Router.build("PersonalHomeActivity").with(bundle).go(getContext());
                    }
                }
            });

        } else if (data.type == 2) {
            ConversationViewHolder myViewHolder = (ConversationViewHolder) holder;
            myViewHolder.tv_name.setText(data.nickName);
            myViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastDoubleClick(v.getId()))
                        return;
                    // Comment rows identify their author by uid where answer rows use roleToken.
                    // Tapping the name of one's own comment opens nothing.
                    if (userBean == null || userBean.getData() == null || !userBean.getData().getToken().equals(data.uid)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("toToken", data.uid);
                        bundle.putBoolean("isAnswer", true);
                        Router.build("PersonalHomeActivity").with(bundle).go(getContext());
                    }
                }
            });
            if (!StringUtils.isEmpty(data.memo)) {
                myViewHolder.tv_memo.setText(data.memo);
            } else {
                myViewHolder.tv_memo.setText("暂无个人简介~");
            }
            myViewHolder.tv_summary.setText(data.context);
            // The invite button needs a snapshot user, an open question and settopInfo.type 1, and
            // the viewer must be either the question owner or this comment's author. An
            // already-invited commenter shows the grey invited label; otherwise the button appears
            // only when the viewer is not the commenter. For example, an owner viewing another
            // user's comment with isInvitation 0 sees the blue invite label.
            if (userBean == null || !(settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1)
                    && settopInfo.flag == 1)) {
                myViewHolder.tv_invite_other.setVisibility(View.GONE);
            } else {
                if (settopInfo == null || settopInfo.type != 1) {
                    myViewHolder.tv_invite_other.setVisibility(View.GONE);
                } else {
                    if (settopInfo.token.equals(userBean.getData().getToken())  || (!StringUtils.isEmpty(data.uid) && data.uid.equals(userBean.getData().getToken()))) {
                        myViewHolder.tv_invite_other.setVisibility(View.VISIBLE);
                        if (data.isInvitation == 1) {
                            myViewHolder.tv_invite_other.setTextColor(Color.parseColor("#CFCFCF"));
                            myViewHolder.tv_invite_other.setText("已邀请");
                        } else {
                            if (userBean.getData().getToken().equals(data.uid)) {
                                myViewHolder.tv_invite_other.setVisibility(View.GONE);
                            } else {
                                myViewHolder.tv_invite_other.setTextColor(Color.parseColor("#0A7BF8"));
                                myViewHolder.tv_invite_other.setText("邀TA来答");
                            }
                        }
                    } else {
                        myViewHolder.tv_invite_other.setVisibility(View.GONE);
                    }
                }
            }
            // The like icon follows isFabulous, where 0 means not liked. The count is shown only
            // when it is above zero.
            if (data.isFabulous == 0) {
                myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_nogood);
            } else {
                myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_good);
            }
            if (data.fabulous > 0) {
                myViewHolder.tv_good_num.setVisibility(View.VISIBLE);
                myViewHolder.tv_good_num.setText("" + data.fabulous);
            } else {
                myViewHolder.tv_good_num.setVisibility(View.GONE);
            }
            // fabulous receives this holder so it can update the icon and count in place when the
            // request succeeds.
            myViewHolder.iv_good.setOnClickListener(v -> {
                if (CommonUtil.isFastDoubleClick(v.getId()))
                    return;
                fabulous(getContext(), data, myViewHolder);
            });
            // The confirmation dialog calls invitationAnswer only when the user confirms.
            myViewHolder.tv_invite_other.setOnClickListener(v -> {
                if (CommonUtil.isFastDoubleClick(v.getId()))
                    return;
                if (data.isInvitation == 1) { //是否已邀请 0：未邀请  1 已邀请
                    return;
                }
                AlertDialogUtil.showCustomBottomDialog(getContext(), "邀请回答", "确定邀请" + data.nickName + "来回答该提问？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invitationAnswer(getContext(), data);
                    }
                });
            });
            // createTime is in seconds like releaseTime, hence the multiplication by 1000L before
            // formatting.
            myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd HH:mm"));

            // Reply is offered only while the question is open, only to a snapshot user, and only
            // on someone else's comment. The click still rechecks the live login state, and any
            // text sent goes through testingContent before it is posted.
            if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1)
                    && settopInfo.flag == 1) {
                if (userBean == null || userBean.getData() == null || data.uid.equals(userBean.getData().getToken())) {
                    myViewHolder.iv_reply.setVisibility(View.GONE);
                } else {
                    myViewHolder.iv_reply.setVisibility(View.VISIBLE);
                    myViewHolder.iv_reply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtil.isFastDoubleClick(v.getId()))
                                return;
                            if (!UserManager.getInstance().isLogin()) {
                                ToastTool.showCustomToast(getContext(), "请先登录");
                                Router.build("LoginActivity").go(getContext());
                                return;
                            }
                            //弹出评论框
                            InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(getContext(), R.style.time_dialog, "回复" + data.nickName);
                            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                                @Override
                                public void onTextSend(String msg) {
                                    testingContent(getContext(), data, msg);
                                }
                            });
                            inputTextMsgDialog.show();
                        }
                    });
                }

            } else {
                myViewHolder.iv_reply.setVisibility(View.GONE);
            }
            // Reset first so that a row with two or fewer replies never shows the view-all link.
            myViewHolder.tv_all_reply.setVisibility(View.GONE);
            // The nested list shows at most the first two replies, taken from a copy of replyList.
            // When there are more, the link shows the total count, so five replies give two rows
            // and a link with 5.
            if (!CommonUtil.isListEmpty(data.replyList)) {
                myViewHolder.layout_reply.setVisibility(View.VISIBLE);
                List<SettopAnswerConversationListData.Reply> replyList = new ArrayList<>();
                replyList.addAll(data.replyList);
                if (data.replyList.size() > 2) {
                    myViewHolder.tv_all_reply.setVisibility(View.VISIBLE);
                    myViewHolder.tv_all_reply.setText("查看全部" + data.replyList.size() + "条回复");
                    replyList = replyList.subList(0, 2);
                }
                // A new reply adapter and layout manager are set on every bind. The reply
                // adapter's item click handler is empty, so tapping a reply does nothing here.
                ConversationReplyAdapter mAdapter = new ConversationReplyAdapter(getContext(), replyList, data.id, settopInfo);
                mAdapter.setItemCilckListener(pos -> {

                });
                myViewHolder.recyclerView.setAdapter(mAdapter);
                myViewHolder.recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(getContext()));
                mAdapter.notifyDataSetChanged();
            } else {
                myViewHolder.layout_reply.setVisibility(View.GONE);
            }
            // Set even while the link is hidden. When the link is visible, the full, untruncated
            // replyList is passed to the dialog.
            myViewHolder.tv_all_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastDoubleClick(v.getId()))
                        return;
                    if (!UserManager.getInstance().isLogin()) {
                        ToastTool.showCustomToast(getContext(), "请先登录");
                        Router.build("LoginActivity").go(getContext());
                    } else {
                        ConversationReplyMoreDialog.initReplyMoreDialog(getContext(), data.replyList, data.id, settopInfo);
                    }
                }
            });

            // Toggles the summary between the full text and two ellipsized lines. The flag lives
            // in this listener, which is recreated on every bind, so the first tap after a bind
            // always expands.
            myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                private boolean isHideAll = true;
                @Override
                public void onClick(View v) {
                    if (isHideAll) {
                        isHideAll = false;
                        myViewHolder.tv_summary.setEllipsize(null);
                        myViewHolder.tv_summary.setSingleLine(false);
                    } else {
                        isHideAll = true;
                        myViewHolder.tv_summary.setLines(2);
                        myViewHolder.tv_summary.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            });

            // Reporting is offered only to a logged-in viewer on someone else's comment. The
            // report targets this conversation id with type 2 and names the comment's author uid
            // as reportee.
            myViewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (userBean == null || userBean.getData() == null || userBean.getData().getToken().equals(data.uid)) return false;
                    AddReportData addReportData = new AddReportData();
                    addReportData.objectId = data.id;
                    addReportData.reporteeToken = data.uid;
                    addReportData.type = 2;

                    AlertDialogUtil.showCustomOneViewDialog(getContext(), "举报该交流", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //弹出举报类型选择框
                            ReportTypeDialog.initReplyMoreDialog(getContext(), addReportData);
                        }
                    });
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * 检测内容是否合规，合规后发送回复
     */
    private void testingContent(Context context, SettopAnswerConversationListData.SettopAnswerConversation conversation, String msg) {
        // Only the message text is sent for checking. A non-empty string in the result's data
        // lists disallowed words and is shown as a toast, which stops the send; an empty string
        // sends the reply. A null result, failure() or a parsing error never sends.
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
                    // data.data is cast to String, so the check endpoint's payload must be a
                    // string or null.
                    if (!StringUtils.isEmpty((String) data.data)) {//存在不合规词
                        ToastTool.showCustomToast(context, (String) data.data);
                    } else {
                        addConversationReply(context, conversation, msg);
                    }
                }
            }

            @Override
            public void failure() {}

            @Override
            public void parsingError(final String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }

    /**
     * 发送回复
     */
    public void addConversationReply(Context context, SettopAnswerConversationListData.SettopAnswerConversation conversation, String msg) {
        // The comment id fills both cid and topId, and the comment's uid becomes toToken, so every
        // reply sent from here targets the top comment's author and carries that author's
        // nickName.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", conversation.nickName);
            jsonObject.put("cid", conversation.id);
            jsonObject.put("context", msg); //内容
            jsonObject.put("topId", conversation.id);
            jsonObject.put("toToken", conversation.uid); //被回复人uid
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.addConversationReply(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData baseData) {
                if (baseData != null) {
                    ToastTool.showCustomToast(context, "回复成功");
                    // The list is not changed here; a listener for
                    // REFRESH_ANSWER_CONVERSATION_LIST has to reload it before the new reply
                    // appears.
                    RxBus.getDefault().post(true, "REFRESH_ANSWER_CONVERSATION_LIST");
                }
            }

            @Override
            public void failure() {}

            @Override
            public void parsingError(final String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }

    /**
     * 邀请TA来回答
     */
    public void invitationAnswer(Context context, SettopAnswerConversationListData.SettopAnswerConversation conversation) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The inviter's nickname comes from the user object cached in preferences; if it is
            // absent, the request goes out without nickName. objectId is the question id from
            // settopInfo.
            UserHomeBean userHomeBean = SPUtils.getObject("user_data", "myUserHomeBean", UserHomeBean.class);
            if(userHomeBean!=null && userHomeBean.getData()!=null){
                jsonObject.put("nickName", userHomeBean.getData().getNickName());
            }
            jsonObject.put("objectId", settopInfo.id);
            jsonObject.put("toToken", conversation.uid); //被邀请人uid
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.invitationAnswer(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData baseData) {
                if (baseData != null) {
                    // Unlike a reply, an invitation also needs isSuccess() before the toast and
                    // refresh, so a response that is not a success produces no feedback.
                    if (baseData != null && baseData.isSuccess()) {
                        ToastTool.showCustomToast(context, "邀请成功");
                        RxBus.getDefault().post(true, "REFRESH_ANSWER_CONVERSATION_LIST");
                    }
                }
            }

            @Override
            public void failure() {}

            @Override
            public void parsingError(final String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }

    /**
     * 点赞/取消点赞
     */
    public void fabulous(Context context, SettopAnswerConversationListData.SettopAnswerConversation conversation,
                         ConversationViewHolder myViewHolder) {
        // Like and unlike use the same request with the comment id. Because success does not say
        // which one happened, the handler flips the local isFabulous and adjusts the count.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", conversation.nickName);
            jsonObject.put("cid", conversation.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.fabulous(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData baseData) {
                if (baseData != null && myViewHolder != null) {
                    // For example, isFabulous 0 with fabulous 3 becomes 1 and 4, and unliking at a
                    // count of 1 drops it to 0 and hides the number. At 0 the decrement is
                    // skipped, so this path never lowers the count below zero.
                    if (conversation.isFabulous == 0) {
                        conversation.isFabulous = 1;
                        myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_good);
                        conversation.fabulous++;
                        myViewHolder.tv_good_num.setVisibility(View.VISIBLE);
                        myViewHolder.tv_good_num.setText("" + conversation.fabulous);
                    } else {
                        conversation.isFabulous = 0;
                        myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_nogood);
                        if (conversation.fabulous > 0) {
                            conversation.fabulous--;
                            if (conversation.fabulous > 0) {
                                myViewHolder.tv_good_num.setVisibility(View.VISIBLE);
                                myViewHolder.tv_good_num.setText("" + conversation.fabulous);
                            } else {
                                myViewHolder.tv_good_num.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void failure() {}

            @Override
            public void parsingError(final String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }

    /**
     * Holder for answer rows, inflated from adapter_all_answer. ButterKnife.bind in the
     * constructor fills the annotated fields, so that layout must contain every id listed.
     */
    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_hasAuth)
        ImageView iv_hasAuth;
        @Bind(R.id.tv_summary)
        TextView tv_summary;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_memo)
        TextView tv_memo;
        @Bind(R.id.tv_sales)
        TextView tv_sales;
        @Bind(R.id.layout_state)
        LinearLayout layout_state;
        @Bind(R.id.iv_state)
        ImageView iv_state;
        @Bind(R.id.tv_state)
        TextView tv_state;
        @Bind(R.id.tv_purchase)
        TextView tv_purchase;

        public AnswerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for comment rows, inflated from adapter_conversation; recyclerView holds the nested
     * list of up to two replies.
     */
    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_memo)
        TextView tv_memo;
        @Bind(R.id.tv_summary)
        TextView tv_summary;
        @Bind(R.id.iv_good)
        ImageView iv_good;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_good_num)
        TextView tv_good_num;
        @Bind(R.id.layout_good)
        LinearLayout layout_good;
        @Bind(R.id.iv_reply)
        ImageView iv_reply;
        @Bind(R.id.tv_invite_other)
        TextView tv_invite_other;
        @Bind(R.id.recyclerview)
        RecyclerView recyclerView;
        @Bind(R.id.layout_reply)
        LinearLayout layout_reply;
        @Bind(R.id.tv_all_reply)
        TextView tv_all_reply;

        public ConversationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
