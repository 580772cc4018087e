/*
 * Binds the answers listed under a settop question into rows and sends reply, invite and like
 * requests for them. onBindViewHolder combines each SettopAnswer with the shared settopInfo and
 * the userBean captured at construction. From these it chooses the summary text, the counts line,
 * the review badge and the price tag, and it wires click handlers that send logged-out users to
 * LoginActivity. setSettopInfo must be called before rows are bound, because binding reads its
 * fields. Each request method builds a JSON body and passes it to a model; on success it shows a
 * toast and posts to RxBus, while fabulous updates a ConversationViewHolder in place.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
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
import com.rallavel.base.rxbus.RxBus;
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
import com.evsabex.meetanswer.app.invite.data.SettopAnswerListData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.PayUtils;
import com.evsabex.meetanswer.utils.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 置顶提问-回答列表适配器
 *
 */

public class SettopAnswerAdapter extends RecyclerViewAdapter<SettopAnswerListData.SettopAnswer> {
    /**
     * Shared question state that every row reads: sysTime, endTime, state and flag decide "in
     * progress", stpState decides timeout and badge text, and id and token go into request bodies.
     */
    private SettopInfoData.SettopInfo settopInfo;
    /**
     * Performs the content check in testingContent; iUserModel handles replies, invitations and
     * likes.
     */
    private IRewardModel iRewardModel=new RewardModel();
    private int position = 0;
    /**
     * The listener receives the adapter position of a tapped row; it is only called for logged-in
     * users.
     */
    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    private OnItemClickListener itemCilckListener;
    private IUserModel iUserModel=new UserModel();

    /**
     * userBean is taken once, here, only if a user is logged in; logging in later leaves it null
     * for this adapter, so the null checks below treat such a user as anonymous.
     */
    public SettopAnswerAdapter(Context ctx, List<SettopAnswerListData.SettopAnswer> data) {
        super(ctx, data);
        if (UserManager.getInstance().isLogin()){
            userBean = UserManager.getInstance().getUserBean();
        }
    }
    /**
     * Must be set before the list shows rows, because onBindViewHolder and the request builders
     * read this object's fields.
     */
    public void setSettopInfo(SettopInfoData.SettopInfo settopInfo) {
        this.settopInfo = settopInfo;
    }
    private LoginUserBean userBean;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same answer layout; the viewType argument is not consulted.
        return new AnswerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_all_answer, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a recycled holder is only
        // reused for the same position.
        this.position = position;
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The list item is captured as final so the click listeners below act on this answer even
        // after the row is rebound.
        final SettopAnswerListData.SettopAnswer data = getData().get(position);
        AnswerViewHolder myViewHolder = (AnswerViewHolder) viewHolder;
        //回答人头像
        ImageUtils.loadHead(getContext(),data.userImg, myViewHolder.iv_head, R.mipmap.img_default_head_g);
        // The suffix is added only when the logged-in user's token equals the answer's roleToken;
        // otherwise it stays empty.
        String myAnswer="";
        if (userBean!=null&&userBean.getData()!=null){
            if (userBean.getData().getToken().equals(data.roleToken)){
                myAnswer="(我的回答)";
            }else {
                myAnswer="";
            }
        }
        //回答人昵称
        myViewHolder.tv_name.setText(data.nickName+myAnswer);
        //摘要-时间
        if (userBean!=null&&data.isReport==1&&!data.roleToken.equals(userBean.getData().getToken())) {//被屏蔽的回答,已登录且非回答人
            myViewHolder.tv_summary.setText("该回答因涉及违规，已被屏蔽");
            myViewHolder.tv_time.setVisibility(View.GONE);
        }else if (userBean==null&&data.isReport==1) {//未登录用户屏蔽所有被屏蔽的回答
            myViewHolder.tv_summary.setText("该回答因涉及违规，已被屏蔽");
            myViewHolder.tv_time.setVisibility(View.GONE);
        } else {
            if (data.state == 1) {
                // For an answer in state 1, only its own author sees the summary while the
                // question is in progress. In-progress means all three hold: sysTime < endTime,
                // settopInfo.state is 0 or 1, and flag is 1. Anyone else sees the "editing" text
                // instead.
                if (userBean != null && userBean.getData().getToken().equals(data.roleToken)) {//答主自己
                    //进行中时只有答主能看见摘要
                    if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1) && settopInfo.flag==1) {
                        myViewHolder.tv_summary.setText(data.summary);
                        if (!StringUtils.isEmpty(data.summary)){
                            // Broadcasts the author's own summary under
                            // "SHOW_MY_ANSWERING_SUMMARY" so another subscriber can show it; empty
                            // summaries are not posted.
                            RxBus.getDefault().post(data.summary,"SHOW_MY_ANSWERING_SUMMARY");
                        }
            	    } else {
                        myViewHolder.tv_summary.setText("超时未上传回答，请规范行为");
            	    }
                } else {//非自己
                    //进行中时显示答案编辑中
                    if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1) && settopInfo.flag==1) {
                        myViewHolder.tv_summary.setText("该答主正在编辑答案中...");
                    } else {
                        myViewHolder.tv_summary.setText("超时未上传回答，请规范行为");
                    }
                }
            }else if (data.state == 0) {//答案编辑中
                // State 0 follows the same in-progress rule for all viewers, showing the editing
                // text or, once that rule fails, the timeout text.
                if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1) && settopInfo.flag==1) {
                    myViewHolder.tv_summary.setText("该答主正在编辑答案中...");
                } else {
                    myViewHolder.tv_summary.setText("超时未上传回答，请规范行为");
                }
            } else if(data.state == 5){
                myViewHolder.tv_summary.setText("提问提前终止，答主尚未回答（不计入答商）");
            }else {
            	myViewHolder.tv_summary.setText(data.summary);
            }
            //已结束或距截止不足一天仍未完成的回答视为超时
            if (data.state<3&&(settopInfo.stpState>0||settopInfo.sysTime>settopInfo.endTime-24*3600)){
                // Runs after the state branches and overrides their text. For example, with
                // endTime 200000 the cutoff is 200000 − 86400 = 113600, so any unfinished answer
                // (state below 3) gets the timeout text once sysTime exceeds 113600 or stpState is
                // above 0.
                myViewHolder.tv_summary.setText("超时未上传回答，请规范行为");
            }
            if (data.answerTime != 0L) {
                myViewHolder.tv_time.setVisibility(View.VISIBLE);
                // answerTime is stored in seconds and multiplied by 1000 for the millisecond date
                // formatter; 0 means no answer time, so the view is hidden.
                myViewHolder.tv_time.setText(DateUtil.longToTime(data.answerTime * 1000L, "yyyy/MM/dd HH:mm"));
            } else {
                myViewHolder.tv_time.setVisibility(View.GONE);
            }
        }
        // 支持、反对、评论、喜欢数量设置
        String numText = "";
        int maxNumCount = 0;
        // Support and opposition are parsed with Double.valueOf, so they are numeric strings;
        // comments and likes are numbers.
        if (Double.valueOf(data.totalSupportNumber) > 0 && Double.valueOf(data.totalOppositionNumber) > 0) {
            numText = data.totalSupportNumber + "支持 · " + data.totalOppositionNumber + "反对 · ";
            maxNumCount = 2;
        } else if (Double.valueOf(data.totalSupportNumber) > 0) {
            numText = data.totalSupportNumber + "支持 · ";
            maxNumCount = 1;
        } else if (Double.valueOf(data.totalOppositionNumber) > 0) {
            numText = data.totalOppositionNumber + "反对 · ";
            maxNumCount = 1;
        }
        // maxNumCount limits the line to two figures. Example: support "3", opposition "0", 2
        // comments and 5 likes gives "3支持 · 2评论", because comments take the one free slot before
        // likes. With both support and opposition present, nothing else is appended.
        if (maxNumCount == 0) {
            if (data.totalPjNumber > 0 && data.totalCNumber > 0) {
                numText += data.totalPjNumber + "评论 · " + data.totalCNumber + "喜欢";
            } else if (data.totalPjNumber > 0) {
                numText += data.totalPjNumber + "评论";
            } else if (data.totalCNumber > 0) {
                numText += data.totalCNumber + "喜欢";
            }
        } else if (maxNumCount == 1) {
            if (data.totalPjNumber > 0) {
                numText += data.totalPjNumber + "评论";
            } else if (data.totalCNumber > 0) {
                numText += data.totalCNumber + "喜欢";
            }
        }

        // An empty result means every count was zero, so the counts view is hidden rather than
        // left blank.
        if (!TextUtils.isEmpty(numText)) {
            myViewHolder.tv_num.setVisibility(View.VISIBLE);
            myViewHolder.tv_num.setText(numText);
        } else {
            myViewHolder.tv_num.setVisibility(View.GONE);
        }
        //回答备注
        if (!StringUtils.isEmpty(data.memo)) {
            myViewHolder.tv_memo.setVisibility(View.VISIBLE);
            myViewHolder.tv_memo.setText(data.memo);
        } else {
            myViewHolder.tv_memo.setVisibility(View.GONE);
        }
        // Both badge views are shown by default, and only the final else branch hides them again.
        // Each bind resets visibility this way because views are reused.
        myViewHolder.layout_state.setVisibility(View.VISIBLE);
        myViewHolder.iv_state.setVisibility(View.VISIBLE);
        // Badge mapping: state 3 is "unviewed". State 10 is "viewing" while stpState is 0 and "not
        // adopted" after it; state 7 is "not adopted" and state 6 is "adopted". Any other state
        // hides the badge.
        if (data.state == 3) {//未查看
            myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_nomark);
            myViewHolder.tv_state.setText("未查看");
            myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
        } else if (settopInfo.stpState == 0 && data.state == 10) {
            myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_see);//查看中
            myViewHolder.tv_state.setText("查看中");
        } else if (data.state == 7 || (settopInfo.stpState > 0 && data.state == 10)) {
            myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_unadopt);//未采纳
            myViewHolder.tv_state.setText("未采纳");
            myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
        } else if (data.state == 6) {//已采纳
            myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_adopt);
            myViewHolder.tv_state.setText("已采纳");
            myViewHolder.tv_state.setTextColor(Color.parseColor("#0A7BF8"));
        } else {//隐藏采纳状态
            myViewHolder.layout_state.setVisibility(View.GONE);
            myViewHolder.iv_state.setVisibility(View.GONE);
        }
        // The badge click only checks for double taps and sends logged-out users to login; a
        // logged-in tap has no further effect here.
        myViewHolder.layout_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isFastDoubleClick(view.getId())) {//快速点击判断
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(getContext(), "请先登录");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isStayLastPage", true);
                    Router.build("LoginActivity").with(bundle).go(getContext());
                    return;
                }
            }
        });
        //购买按钮显示及赋值
        if (data.isReport==0){//不是屏蔽的贴
            // No price is shown while the question is in progress. After that it is shown unless
            // the answer is reported or neither purchased nor in a state of 3 or more other than
            // 5.
            if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1) && settopInfo.flag==1) { //进行中
                myViewHolder.tv_purchase.setVisibility(View.GONE);
            }else {//其他全显示价格
                myViewHolder.tv_purchase.setVisibility(View.VISIBLE);
                // A purchase is shown in grey with buyPrice, the amount actually paid, and takes
                // priority over the state checks below.
                if (data.isPurchase == 1) {//已购买
                    myViewHolder.tv_purchase.setTextColor(Color.parseColor("#CFCFCF"));
                    myViewHolder.tv_purchase.setText("¥" + PayUtils.formatPrice(data.buyPrice) + " 已购");
                } else if (data.state>=3 && data.state != 5) {
                    myViewHolder.tv_purchase.setVisibility(View.VISIBLE);
                    myViewHolder.tv_purchase.setTextColor(Color.parseColor("#0A7BF8"));
                    // Public answers and answers with price 0 keep the blue tag visible but with
                    // empty text.
                    if (data.isPublicity==1){
                        myViewHolder.tv_purchase.setText("");
                    }else {
                        if (data.price==0){
                            myViewHolder.tv_purchase.setText("");
                        }else {
                            myViewHolder.tv_purchase.setText("¥" + PayUtils.formatPrice(data.price));
                        }
                    }
                } else {
                    myViewHolder.tv_purchase.setVisibility(View.GONE);
                }
            }
        }else {
            myViewHolder.tv_purchase.setVisibility(View.GONE);
        }
        //回答项点击事件
        myViewHolder.layout.setOnClickListener((v) -> {

            // The double-tap guard is keyed on the view id, so taps on different kinds of view are
            // throttled separately.
            if (CommonUtil.isFastDoubleClick(v.getId())) {//快速点击判断
                return;
            }
            if (!UserManager.getInstance().isLogin()) {
                ToastTool.showCustomToast(getContext(), "请先登录");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isStayLastPage", true);
                // isStayLastPage is passed to the login screen in every login redirect in this
                // adapter.
                Router.build("LoginActivity").with(bundle).go(getContext());
                return;
            } else {
                // For early-terminated answers (state 5) a tap is ignored only when userBean was
                // captured at construction; otherwise the row click still reaches the listener.
                if (data.state == 5) {//提问提前终止，答主尚未回答（不计入答商）
                    if (userBean!=null&&userBean.getData()!=null){//已登录用户不响应点击
                        return;
                    }
                }
                if (itemCilckListener!=null){
                    // position here is the onBindViewHolder parameter, not the field, and it is
                    // fixed when the listener is attached.
                    itemCilckListener.onItemClick(position);
                }
            }
        });
        //姓名点击事件
        myViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick(v.getId())) {//快速点击判断
                    return;
                }
                // Name and avatar share the same rule: open PersonalHomeActivity with the answer's
                // roleToken, but only for non-anonymous answers by someone other than the current
                // user.
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(getContext(), "请先登录");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isStayLastPage", true);
                    Router.build("LoginActivity").with(bundle).go(getContext());
                } else {
                    //点击姓名跳转个人主页
                    if (data.isAnonymous != 1 && userBean != null && !userBean.getData().getToken().equals(data.roleToken)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("toToken", data.roleToken);
                        bundle.putBoolean("isAnswer", true);
                        Router.build("PersonalHomeActivity").with(bundle).go(getContext());
                    }
                }
            }
        });
        //头像点击事件
        myViewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick(v.getId())) {//快速点击判断
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(getContext(), "请先登录");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isStayLastPage", true);
                    Router.build("LoginActivity").with(bundle).go(getContext());
                } else {
                    //点击头像跳转个人主页
                    if (data.isAnonymous != 1 && userBean != null && !userBean.getData().getToken().equals(data.roleToken)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("toToken", data.roleToken);
                        bundle.putBoolean("isAnswer", true);
                        Router.build("PersonalHomeActivity").with(bundle).go(getContext());
                    }
                }
            }
        });
    }

    /**
     * Holder for the answer row. Its fields are package-visible so the ButterKnife binder can
     * assign them inside the constructor.
     */
    public class AnswerViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_hasAuth)//标签
                ImageView iv_hasAuth;
        @Bind(R.id.tv_summary)//摘要
                TextView tv_summary;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_memo)//回答备注
                TextView tv_memo;
        @Bind(R.id.tv_num)//回答支持、反对、评论、喜欢数量
                TextView tv_num;
        @Bind(R.id.layout_state)
        LinearLayout layout_state;
        @Bind(R.id.iv_state)
        ImageView iv_state;
        @Bind(R.id.tv_state)
        TextView tv_state;
        @Bind(R.id.tv_purchase)//购买按钮
                TextView tv_purchase;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    //检测帖子内容
    private void testingContent(Context context, final SettopAnswerListData.SettopAnswer conversation, final String msg, final InputTextMsgDialog inputTextMsgDialog, boolean isAnonymous) {
        // Checks the reply text with the server before posting it. A non-empty string in data.data
        // is read as a rejection message and shown as a toast with the dialog kept open. An empty
        // result dismisses the dialog and calls addConversationReply with the same arguments.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // failure is left empty, so a failed check closes nothing and sends no reply.
        iRewardModel.testingContent(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void parsingError(String paramsErrorMsg) {
                ToastTool.showCustomToast(context,paramsErrorMsg);
            }

            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    if (!StringUtils.isEmpty((String) data.data)){
                        ToastTool.showCustomToast(context, (String) data.data);
                    }else {
                        if (inputTextMsgDialog!=null){
                            inputTextMsgDialog.dismiss();
                        }
                        addConversationReply(context,conversation,msg,isAnonymous);
                    }
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    //新增回复回答
    public void addConversationReply(Context context, SettopAnswerListData.SettopAnswer conversation, String msg, boolean isAnonymous) {
        // Precondition: userBean and settopInfo must be set, because both are dereferenced while
        // the body is built.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", userBean.getData().getNickName());
            jsonObject.put("cid", conversation.id);
            jsonObject.put("context", msg);
            // cid and topId both carry the answer's id, and toToken carries its uid, so the reply
            // is addressed to the answer's author.
            jsonObject.put("topId", conversation.id);
            jsonObject.put("toToken", conversation.uid);
            jsonObject.put("sid", settopInfo.id);
            if (isAnonymous) {
                jsonObject.put("isAnonymous", 1);
            } else {
                jsonObject.put("isAnonymous", 0);
            }
            // isSettop is 1 only when the current user owns the settop question, matched by token;
            // fabulous uses the same rule.
            if (userBean != null && settopInfo != null && settopInfo.token.equals(userBean.getData().getToken())) {
                jsonObject.put("isSettop", 1);
            } else {
                jsonObject.put("isSettop", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.addConversationReply(context,jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void parsingError(String paramsErrorMsg) {
                ToastTool.showCustomToast(context,paramsErrorMsg);
            }

            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    ToastTool.showCustomToast(context,"回复成功");
                    // Subscribers to "REFRESH_ANSWER_CONVERSATION_LIST" reload the conversation
                    // list, so the new reply shows up without the adapter changing its own data.
                    RxBus.getDefault().post(true,"REFRESH_ANSWER_CONVERSATION_LIST");
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    public void invitationAnswer(Context context,SettopAnswerListData.SettopAnswer conversation) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The nickname comes from the cached "myUserHomeBean" object rather than userBean; if
            // that cache is absent, the body simply omits nickName.
            UserHomeBean userHomeBean = SPUtils.getObject("user_data", "myUserHomeBean", UserHomeBean.class);
            if (userHomeBean != null && userHomeBean.getData() != null) {
                jsonObject.put("nickName", userHomeBean.getData().getNickName());
            }
            jsonObject.put("objectId", settopInfo.id);
            jsonObject.put("toToken", conversation.uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.invitationAnswer(context,jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void parsingError(String paramsErrorMsg) {
                ToastTool.showCustomToast(context,paramsErrorMsg);
            }

            @Override
            public void success(CommonResultData data) {
                // Unlike the reply request, this one also requires isSuccess() before confirming
                // and triggering the refresh.
                if (data != null && data.isSuccess()) {
                    ToastTool.showCustomToast(context,"邀请成功");
                    RxBus.getDefault().post(true,"REFRESH_ANSWER_CONVERSATION_LIST");
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    //点赞
    public void fabulous(Context context,SettopAnswerListData.SettopAnswer conversation,ConversationViewHolder myViewHolder) {
        // Toggles a like on one answer. The server call carries only the answer id and the
        // ownership flag, and the local isFabulous value decides which way the UI moves after
        // success.
        JSONObject jsonObject = new JSONObject();
        try {
            // nickName sent here is the answer author's, taken from the item, not the current
            // user's.
            jsonObject.put("nickName", conversation.nickName);
            jsonObject.put("cid", conversation.id);
            if (userBean != null && settopInfo != null && settopInfo.token.equals(userBean.getData().getToken())) {
                jsonObject.put("isSettop", 1);
            } else {
                jsonObject.put("isSettop", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.fabulous(context,jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void parsingError(String paramsErrorMsg) {
                ToastTool.showCustomToast(context,paramsErrorMsg);
            }

            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    // Without a holder the request still goes through, but neither isFabulous nor
                    // the count changes locally.
                    if (myViewHolder == null) {
                        return;
                    }
                    // Liking switches the icon, plays the like animation, vibrates for 50 ms and
                    // plays the separate "+1" animation on tv_good_num_anim.
                    if (conversation.isFabulous == 0) {
                        conversation.isFabulous = 1;
                        myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_good);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.like);
                        myViewHolder.iv_good.startAnimation(animation);
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(50);
                        new AnimationUtils();
                        animation = AnimationUtils.loadAnimation(context, R.anim.like_num_add);
                        myViewHolder.tv_good_num_anim.setVisibility(View.VISIBLE);
                        myViewHolder.tv_good_num_anim.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            // The count increases only when the "+1" animation ends, so the
                            // visible number changes after the animation finishes.
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                myViewHolder.tv_good_num_anim.setVisibility(View.GONE);
                                myViewHolder.tv_good_num.setTextColor(Color.parseColor("#0A7BF8"));
                                conversation.fabulous++;
                                myViewHolder.tv_good_num.setVisibility(View.VISIBLE);
                                // Counts above 999 go through StringUtil.coolFormat; for example
                                // 999 liked once becomes 1000 and switches to that format.
                                if (conversation.fabulous > 999) {
                                    myViewHolder.tv_good_num.setText("" + StringUtil.coolFormat(conversation.fabulous));
                                } else {
                                    myViewHolder.tv_good_num.setText("" + conversation.fabulous);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        // Unliking resets the icon and color at once. The count drops only if it
                        // was positive and is hidden at zero, so 1 becomes 0 and the number
                        // disappears.
                        conversation.isFabulous = 0;
                        myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_nogood);
                        myViewHolder.tv_good_num.setTextColor(Color.parseColor("#868B95"));
                        if (conversation.fabulous > 0) {
                            conversation.fabulous--;
                            if (conversation.fabulous > 0) {
                                if (conversation.fabulous > 999) {
                                    myViewHolder.tv_good_num.setText("" + StringUtil.coolFormat(conversation.fabulous));
                                } else {
                                    myViewHolder.tv_good_num.setText("" + conversation.fabulous);
                                }
                                myViewHolder.tv_good_num.setVisibility(View.VISIBLE);
                            } else {
                                myViewHolder.tv_good_num.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    /**
     * Holder for a conversation row; onCreateViewHolder here builds only AnswerViewHolder, and
     * this type reaches the adapter as the argument to fabulous.
     */
    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_memo)//描述
                TextView tv_memo;
        @Bind(R.id.tv_summary)
        TextView tv_summary;
        @Bind(R.id.iv_good)
        ImageView iv_good;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_good_num)
        TextView tv_good_num;
        @Bind(R.id.tv_good_num_anim)
        TextView tv_good_num_anim;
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

        /**
         * ButterKnife.bind fills all fields listed above at construction, so they are non-null
         * from then until unbind.
         */
        public ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
