/*
 * Feeds a list of conversation replies into a RecyclerView, one row per reply, and sends reply and
 * like requests for a row through UserModel. onBindViewHolder fills each row from its Reply and
 * tags the asker's names using the settop token. It wires the like area to fabulous, and the reply
 * icon to a text dialog that calls addConversationReply. A successful reply posts a refresh event
 * on RxBus instead of editing the list, while a successful like changes the Reply object and the
 * bound row in place. The logged-in user is read once, in the constructor.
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
import com.rallavel.customView.CircleImageView;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.dialog.InputTextMsgDialog;
import com.evsabex.meetanswer.app.invite.data.SettopAnswerConversationListData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationReplyMoreAdapter extends RecyclerViewAdapter<SettopAnswerConversationListData.Reply> {
    /**
     * Shared by addConversationReply and fabulous to send their requests.
     */
    private IUserModel iUserModel = new UserModel();

    /**
     * May be null; when it is set, its token is compared with each reply's uid and toUid to tag
     * the asker.
     */
    private SettopInfoData.SettopInfo settopInfo;

    /**
     * Stays null if nobody is logged in at construction, and then every reply icon is hidden.
     */
    private LoginUserBean userBean;

    /**
     * Sent as both cid and topId of each new reply.
     */
    private String parentId;

    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public ConversationReplyMoreAdapter(Context context, List<SettopAnswerConversationListData.Reply> data, String parentId, SettopInfoData.SettopInfo
            settopInfo ) {
        super(context, data);
        this.parentId = parentId;
        this.settopInfo = settopInfo;
        // The user is read only here, so a later login or logout is not seen by an existing
        // adapter.
        if (UserManager.getInstance().isLogin()) {
            userBean = UserManager.getInstance().getUserBean();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_conversation_reply_more, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row a view type of its own, so a holder is reused only
        // for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final SettopAnswerConversationListData.Reply data = getData().get(position);
        ImageUtils.loadImageWithPlace(getContext(), data.userImg, myViewHolder.iv_head, R.mipmap.img_default_head);
        myViewHolder.tv_nickName.setText(data.nickName);
        myViewHolder.tv_rnickName.setText(data.rnickName+"(提问者)");
        // When the author's uid equals the settop token, the nickname gets the 提问者 (questioner)
        // suffix, e.g. nickName(提问者); this overwrites the text set above.
        if (settopInfo != null && settopInfo.token.equals(data.uid)) {
            myViewHolder.tv_nickName.setText(data.nickName+"(提问者)");
        } else {
            myViewHolder.tv_nickName.setText(data.nickName);
        }
        // Likewise, the replied-to name carries the suffix only when toUid matches the token.
        if(settopInfo != null && settopInfo.token.equals(data.toUid)){
            myViewHolder.tv_rnickName.setText(data.rnickName+"(提问者)");
        }else {
            myViewHolder.tv_rnickName.setText(data.rnickName);
        }
        myViewHolder.tv_summary.setText(data.context);
        // isFabulous 0 means the current user has not liked this reply; any other value shows the
        // liked icon.
        if (data.isFabulous == 0) {
            myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_nogood);
        } else {
            myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_good);
        }
        // A count of zero or less hides the counter instead of showing 0.
        if (data.fabulous > 0) {
            myViewHolder.tv_good_num.setVisibility(View.VISIBLE);
            myViewHolder.tv_good_num.setText(data.fabulous + "");
        } else {
            myViewHolder.tv_good_num.setVisibility(View.GONE);
        }
        // The click captures this row's Reply and holder so that fabulous can update them when its
        // request returns.
        myViewHolder.layout_good.setOnClickListener(view -> fabulous(getContext(), data, myViewHolder));

        // The position captured is the one at this bind, and that is what the listener reports.
        myViewHolder.layout.setOnClickListener(view -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
        // createTime is in seconds and is multiplied by 1000 to get milliseconds, e.g. 1500000000
        // becomes 1500000000000. The long literal 1000l makes the multiplication run in long
        // arithmetic.
        myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000l, "yyyy/MM/dd HH:mm"));
        // The reply icon appears only for a logged-in user viewing a reply written by someone
        // else, judged by comparing the user's token with the reply's uid.
        if (userBean != null && userBean.getData() != null && !data.uid.equals(userBean.getData().getToken())) {
            myViewHolder.iv_reply.setVisibility(View.VISIBLE);
            myViewHolder.iv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog's hint reads 回复 (reply) plus the target's nickname. The sent text
                    // goes to addConversationReply together with this row's Reply.
                    InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(getContext(), R.style.time_dialog, "回复" + data.nickName);
                    inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String msg) {
                            addConversationReply(getContext(), data, msg);
                        }

                    });
                    inputTextMsgDialog.show();//显示dialog
                }
            });
        } else {
            myViewHolder.iv_reply.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the request body: cid and topId both carry parentId, and toToken is the uid of the
     * reply being answered. A JSONException is only printed, and the request is still sent with
     * whatever fields were added.
     */
    public void addConversationReply(final Context context, final SettopAnswerConversationListData.Reply data, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", data.nickName);
            jsonObject.put("cid", parentId);
            jsonObject.put("context", msg);
            jsonObject.put("topId",parentId);
            jsonObject.put("toToken",data.uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.addConversationReply(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // A non-null result shows a success toast and posts true under
                // REFRESH_ANSWER_CONVERSATION_LIST, leaving reloading to any subscriber; this
                // adapter's list is not changed.
                if (data != null) {
                    ToastTool.showCustomToast(context, "回复成功");
                    RxBus.getDefault().post(true, "REFRESH_ANSWER_CONVERSATION_LIST");
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                // Shows the returned message as a toast; failure above does nothing.
                ToastTool.showCustomToast(context, msg);
            }
        });
    }

    /**
     * Sends a like request with the reply's id as cid. On success it toggles the like state
     * locally instead of reloading.
     */
    public void fabulous(final Context context, final SettopAnswerConversationListData.Reply data, final MyViewHolder myViewHolder) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", data.nickName);
            jsonObject.put("cid", data.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.fabulous(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData jsonObject) {
                if (jsonObject != null && myViewHolder != null) {
                    // Traced: isFabulous 0 with fabulous 3 becomes isFabulous 1 with 4 shown.
                    // isFabulous 1 with fabulous 1 becomes 0 with the counter hidden. If the count
                    // is already 0 when unliking, it stays 0 and the counter's visibility is left
                    // as it is.
                    if (data.isFabulous == 0) {
                        data.isFabulous = 1;
                        myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_good);
                        data.fabulous++;
                        myViewHolder.tv_good_num.setVisibility(View.VISIBLE);
                        myViewHolder.tv_good_num.setText(data.fabulous + "");
                    } else {
                        data.isFabulous = 0;
                        myViewHolder.iv_good.setImageResource(R.mipmap.list_btn_nogood);
                        if (data.fabulous > 0) {
                            data.fabulous--;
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


    /**
     * The fields are filled by ButterKnife.bind through the generated ViewBinder, so each
     * annotated id must exist in adapter_conversation_reply_more.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.iv_head)
        CircleImageView iv_head;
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
}
