/*
 * Fills the rows of the user's message list with avatar, type name, text, time, question title and
 * an unread dot, and reports a row tap by its position. Each position gets its own view type, so a
 * holder is only ever rebound to the row it was created for.
 */
package com.evsabex.meetanswer.app.my.message;

import android.content.Context;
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

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.message.data.MyMsgListData;

import java.util.List;

public class MyMessageChatAdapter extends RecyclerViewAdapter<MyMsgListData.MyMsgList> {

    /**
     * Stays null until set; taps on rows are ignored while it is null.
     */
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public MyMessageChatAdapter(Context context, List<MyMsgListData.MyMsgList> datas) {
        super(context, datas);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_mine_msg_chat, parent, false));
    }


    /**
     * Returning the position makes every row a distinct view type, so holders are not shared
     * between rows and each row's visibility settings stay with its own holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        MyMsgListData.MyMsgList myMsgList = getData().get(position);
        // A typeName starting with 提问者 gets the fixed questioner avatar as background and hides
        // the auth badge; other rows load userImg with the default head as placeholder, and their
        // badge visibility is not changed.
        if (!TextUtils.isEmpty(myMsgList.typeName) && myMsgList.typeName.startsWith("提问者")) {
            myViewHolder.iv_hasAuth.setVisibility(View.GONE);
            myViewHolder.iv_head.setBackgroundResource(R.mipmap.img_default_head_question);
        } else {
            ImageUtils.loadHead(getContext(), myMsgList.userImg, myViewHolder.iv_head, R.mipmap.img_default_head_g);
        }
        myViewHolder.tv_title.setText(myMsgList.typeName);
        myViewHolder.tv_message.setText(myMsgList.message);
        // createTime is treated as seconds and scaled to milliseconds before formatting, so 1
        // becomes 1000.
        myViewHolder.tv_time.setText(DateUtil.longToTime(myMsgList.createTime * 1000L, "yyyy/MM/dd HH:mm"));

        myViewHolder.tv_question_title.setText(myMsgList.title);
        // Only isRead equal to 0 shows the unread dot; any other value hides it.
        if (myMsgList.isRead == 0) {
            myViewHolder.iv_unread_msg.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv_unread_msg.setVisibility(View.GONE);
        }
        // The lambda captures the position passed to this bind, and that value is what onItemClick
        // receives.
        myViewHolder.layout.setOnClickListener(v -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the matching
     * ViewBinder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_message)
        TextView tv_message;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_question_title)
        TextView tv_question_title;
        @Bind(R.id.iv_unread_msg)
        ImageView iv_unread_msg;
        @Bind(R.id.iv_hasAuth)
        ImageView iv_hasAuth;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
