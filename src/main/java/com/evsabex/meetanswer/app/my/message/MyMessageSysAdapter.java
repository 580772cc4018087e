/*
 * Shows a list of message entries in a RecyclerView, one adapter_mine_msg_sys row per item.
 * onCreateViewHolder inflates the row and MyViewHolder binds its views. onBindViewHolder then
 * fills the icon, title, HTML message text and time, toggles the unread dot and the feedback area,
 * and forwards row clicks by position to the listener given to setItemCilckListener.
 */
package com.evsabex.meetanswer.app.my.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

public class MyMessageSysAdapter extends RecyclerViewAdapter<MyMsgListData.MyMsgList> {
    /**
     * May be null, and may be set at any time: the row click handler reads it when the click
     * happens, not when the row is bound.
     */
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public MyMessageSysAdapter(Context context, List<MyMsgListData.MyMsgList> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_mine_msg_sys, parent, false));
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position becomes its own view type, so RecyclerView only reuses a holder for the
        // same position. onCreateViewHolder ignores viewType and inflates the same layout every
        // time.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        MyMsgListData.MyMsgList data = getData().get(position);
        ImageUtils.loadImage(getContext(), data.img, myViewHolder.iv_icon);
        myViewHolder.tv_title.setText(data.typeName);
        myViewHolder.tv_message.setText(Html.fromHtml(data.message));
        // createTime is multiplied by 1000 as a long before formatting, so a seconds count such as
        // 60 becomes 60000 milliseconds.
        myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000, "yyyy/MM/dd HH:mm"));

        // Any value other than 0 hides the dot. Both branches set visibility because a holder can
        // be bound again with a different item state.
        if (data.isRead == 0) {// 0未读 1已读
            myViewHolder.iv_unread_msg.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv_unread_msg.setVisibility(View.GONE);
        }

        // Only type 1 shows the feedback area; every other type hides it.
        if (data.type == 1) {
            myViewHolder.layout_feedback.setVisibility(View.VISIBLE);

        } else {
            myViewHolder.layout_feedback.setVisibility(View.GONE);
        }
        // 消息 Item 点击
        myViewHolder.layout.setOnClickListener(view -> {
            if (itemCilckListener != null) {
                // position is the index captured when this row was bound, so the listener receives
                // this item's index in getData().
                itemCilckListener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_message)
        TextView tv_message;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.iv_unread_msg)
        ImageView iv_unread_msg;
        @Bind(R.id.layout_feedback)
        LinearLayout layout_feedback;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
