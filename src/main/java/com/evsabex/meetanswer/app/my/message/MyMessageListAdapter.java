/*
 * Renders message rows for a RecyclerView: each bind fills the avatar, title, text, time and
 * unread dot from one MyMsgList item, and wires a row tap to an optional position listener. Items
 * come from the list given to the base RecyclerViewAdapter and are read back through getData.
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

public class MyMessageListAdapter extends RecyclerViewAdapter<MyMsgListData.MyMsgList> {

    private OnItemClickListener itemCilckListener;

    public MyMessageListAdapter(Context context, List<MyMsgListData.MyMsgList> dataList) {
        super(context, dataList);
    }

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_mine_msg, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a recycled holder is only
        // reused for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        MyMsgListData.MyMsgList data = getData().get(position);
        // Titles starting with the asker label get the fixed question avatar and no verification
        // badge; other rows load userImg, falling back to a default head image.
        if (!TextUtils.isEmpty(data.typeName) && data.typeName.startsWith("提问者")) {
            viewHolder.iv_hasAuth.setVisibility(View.GONE);
            viewHolder.iv_head.setBackgroundResource(R.mipmap.img_default_head_question);
        } else {
            ImageUtils.loadHead(getContext(), data.userImg, viewHolder.iv_head, R.mipmap.img_default_head_g);
        }
        viewHolder.tv_title.setText(data.typeName);
        viewHolder.tv_message.setText(data.message);
        // createTime is in seconds, and multiplying by the long 1000L gives milliseconds as a
        // long, for example 90 becomes 90000.
        viewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy-MM-dd HH:mm"));
        // Only isRead 0 shows the dot; setReadStateSuccess in the activity sets it to 1 and
        // refreshes the row.
        if (data.isRead == 0) {
            viewHolder.iv_unread_msg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_unread_msg.setVisibility(View.GONE);
        }

        // The lambda captures the bound position; with no listener set, taps are ignored.
        viewHolder.layout.setOnClickListener(v -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
        // This second setText replaces the one above, so rows show the slash-separated format.
        viewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd HH:mm"));
    }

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
