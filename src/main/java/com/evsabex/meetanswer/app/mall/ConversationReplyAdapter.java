/*
 * Shows the replies of one conversation in a RecyclerView. Each row shows sender and recipient
 * names, tagging the asker, along with the text, time and like count, and sends like and reply
 * requests to the server. onBindViewHolder fills a row and wires its clicks. The like area calls
 * fabulous, which flips the reply's like flag and count in place once the server answers. The
 * reply icon opens a text dialog whose text goes to testingContent, and only when that check
 * returns no message does it go on to addConversationReply, which posts a refresh event. parentId
 * and settopInfo from the constructor are shared by binding and the reply request.
 */
package com.evsabex.meetanswer.app.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.evsabex.meetanswer.app.invite.data.SettopAnswerConversationListData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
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
 * 会话回复列表适配器
 */
public class ConversationReplyAdapter extends RecyclerViewAdapter<SettopAnswerConversationListData.Reply> {

    /**
     * Row click callback; it may stay null, and the click handler checks it before use.
     */
    private OnItemClickListener itemCilckListener;

    private IRewardModel iRewardModel = new RewardModel();

    private IUserModel iUserModel = new UserModel();

    /**
     * Read only once, in the constructor, and only if a user is logged in then; while it is null,
     * every row hides the reply icon.
     */
    private LoginUserBean userBean;
    /**
     * Defaults to false, which hides every reply icon; it only affects rows bound after
     * setIsInvite is called, since the setter does not rebind.
     */
    private boolean isInvite;
    /**
     * Sent as both cid and topId when posting a reply.
     */
    private String parentId;
    /**
     * May be null; then no name gets the asker tag and the reply icon is hidden.
     */
    private SettopInfoData.SettopInfo settopInfo;

    public ConversationReplyAdapter(Context context, List<SettopAnswerConversationListData.Reply> datas, String parentId,SettopInfoData.SettopInfo settopInfo) {
        super(context, datas);
        this.parentId = parentId;
        this.settopInfo = settopInfo;
        if(UserManager.getInstance().isLogin()){
            userBean = UserManager.getInstance().getUserBean();
        }
    }

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public void setIsInvite(boolean isInvite){
        this.isInvite = isInvite;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_conversation_reply, parent, false));
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only recycled for
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final SettopAnswerConversationListData.Reply data = getData().get(position);

        // A name is tagged when settopInfo.token matches that user's id: for example, nickName "A"
        // with uid equal to the token is shown as "A(提问者)". The recipient name below is checked
        // against toUid the same way.
        if(settopInfo != null && settopInfo.token.equals(data.uid)) {
            myViewHolder.tv_nickName.setText(data.nickName+"(提问者)");
        } else {
            myViewHolder.tv_nickName.setText(data.nickName);
        }
        if(settopInfo != null && settopInfo.token.equals(data.toUid)) {
            myViewHolder.tv_rnickName.setText(data.rnickName+"(提问者)");
        } else {
            myViewHolder.tv_rnickName.setText(data.rnickName);
        }

        myViewHolder.tv_summary.setText(data.context);

        // An isFabulous of 0 shows the unliked icon; any other value shows the liked one.
        if (data.isFabulous == 0) {
            myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_nogood);
        } else {
            myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_good);
        }

        // A count of zero or less hides the number instead of showing "0".
        if (data.fabulous > 0) {
            myViewHolder.tv_good_num.setVisibility(View.VISIBLE);
            myViewHolder.tv_good_num.setText(data.fabulous + "");
        } else {
            myViewHolder.tv_good_num.setVisibility(View.GONE);
        }

        // The lambda captures this row's reply object, so fabulous changes that object directly
        // and the new like state survives a later rebind.
        myViewHolder.layout_good.setOnClickListener(view -> fabulous(getContext(),data,myViewHolder));

        // Reports the position captured when the row was bound.
        myViewHolder.layout.setOnClickListener(view -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });

        // createTime is in seconds. The long literal makes the product long, so 1600000000 becomes
        // 1600000000000 ms instead of overflowing int.
        myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd HH:mm"));
        // Replying is offered only while sysTime is before endTime, state is 0 or 1, and flag is
        // 1.
        if (settopInfo != null
                && (settopInfo.sysTime < settopInfo.endTime)
                && (settopInfo.state == 0 || settopInfo.state == 1)
                && settopInfo.flag ==1 ) {
            // The icon is shown only in invite mode, for a logged-in user with data, and only on
            // replies not written by that user, judged by comparing the reply's uid with the
            // user's token.
            if(isInvite && userBean != null && userBean.getData() != null && !data.uid.equals(userBean.getData().getToken())) {
                myViewHolder.iv_reply.setVisibility(View.VISIBLE);
                myViewHolder.iv_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(getContext(), R.style.time_dialog, "回复"+data.nickName);
                        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                            @Override
                            public void onTextSend(String msg) {
                                testingContent(getContext(),data, msg);
                            }
                        });
                        inputTextMsgDialog.show();
                    }
                });
            }else {
                // Both else branches hide the icon explicitly, so a rebound holder never keeps a
                // visible icon from an earlier bind.
                myViewHolder.iv_reply.setVisibility(View.GONE);
            }

        } else {
            myViewHolder.iv_reply.setVisibility(View.GONE);
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_rnickName)
        TextView tv_rnickName;
        @Bind(R.id.tv_nickName)
        TextView tv_nickName;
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
        @Bind(R.id.recyclerview)
        RecyclerView recyclerView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //评论内容检测
    private void testingContent(Context context, final SettopAnswerConversationListData.Reply reply, String content) {
        // Builds {"content": msg}. A JSONException is only printed, and the check request is sent
        // anyway.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.testingContent(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    // A non-empty string in data.data is a rejection message shown as a toast; an
                    // empty one lets the reply go on to addConversationReply.
                    if (!StringUtils.isEmpty((String) data.data)) {
                        ToastTool.showCustomToast(context, (String) data.data);
                    } else {
                        addConversationReply(context, reply, content);
                    }
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                // Parse errors are shown to the user as a toast, as in the other two requests.
                ToastTool.showCustomToast(context, msg);
            }
        });

    }

    /**
     * Answers the given reply. nickName and toToken come from the reply being answered, and
     * parentId fills both cid and topId.
     */
    public void addConversationReply(Context context,SettopAnswerConversationListData.Reply reply, String infoText) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", reply.nickName);
            jsonObject.put("cid", parentId);
            jsonObject.put("context", infoText);
            jsonObject.put("topId", parentId);
            jsonObject.put("toToken", reply.uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.addConversationReply(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    ToastTool.showCustomToast(context, "回复成功");
                    // The adapter does not add the new reply itself; subscribers to this tag are
                    // expected to reload the list on receiving true.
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
     * Sends the reply's id as cid with its nickName. Any non-null response, together with a
     * non-null holder, makes the local state flip between liked and unliked.
     */
    public void fabulous(Context context, SettopAnswerConversationListData.Reply data, MyViewHolder myViewHolder) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", data.nickName);
            jsonObject.put("cid", data.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.fabulous(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData datas) {
                if (datas != null && myViewHolder != null) {
                    // Example: with isFabulous 0 and fabulous 3, the row becomes liked and shows
                    // 4. Unliking from 1 drops the count to 0 and hides it. If the count is
                    // already 0, the flag still flips but the count and its visibility stay
                    // unchanged.
                    if (data.isFabulous == 0) {
                        data.isFabulous = 1;
                        myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_good);
                        ++data.fabulous;
                        myViewHolder.tv_good_num.setVisibility(View.VISIBLE);
                        myViewHolder.tv_good_num.setText(data.fabulous + "");
                    } else {
                        data.isFabulous = 0;
                        myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_nogood);
                        if (data.fabulous > 0) {
                            --data.fabulous;
                            if (data.fabulous > 0) {
                                myViewHolder.tv_good_num.setVisibility(View.VISIBLE);
                                myViewHolder.tv_good_num.setText(data.fabulous + "");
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

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }


}
