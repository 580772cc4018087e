/*
 * Shows a list of progress entries, one row per entry with its remark text and creation time.
 * onBindViewHolder reads the entry at the position and writes these two values into the holder
 * that ButterKnife filled at construction.
 */
package com.evsabex.meetanswer.app.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.SettopProcessListData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;

import java.util.List;

/**
 * 商城回答设置进度
 */
public class MallAnswerProgressAdapter extends RecyclerViewAdapter<SettopProcessListData.SettopProcess> {

    private OnItemClickListener itemCilckListener;
    boolean isInviteDetail = false;
    private SettopInfoData.SettopInfo settopInfo;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * The list is handed to the base adapter, and getData returns it during binding.
     */
    public MallAnswerProgressAdapter(Context context, List<SettopProcessListData.SettopProcess> data) {
        super(context, data);
    }

    public void setIsInviteDetail(boolean isInviteDetail) {
        this.isInviteDetail = isInviteDetail;
    }

    public void setSettopInfo(SettopInfoData.SettopInfo settopInfo) {
        this.settopInfo = settopInfo;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so RecyclerView does the attaching.
        return new MallAnswerProgressAdapter.MyViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.adapter_answer_mall_progress, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        // As in MallAdapter, each position is its own view type, so a holder is reused only for
        // the same position.
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MallAnswerProgressAdapter.MyViewHolder holder = (MallAnswerProgressAdapter.MyViewHolder) viewHolder;
        final SettopProcessListData.SettopProcess data = getData().get(i);

        // Remarks are shown as given; a null remark leaves the TextView empty.
        holder.tv_title.setText(data.remarks);
        // createTime is in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // and the time is shown to the minute.
        holder.tv_time.setText(DateUtil.longToTime(data.createTime*1000L, "yyyy-MM-dd HH:mm"));

    }

    /**
     * Both fields are package-private so the binder in this package can set them, and they are
     * filled in the constructor before any bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_time)
        TextView tv_time;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
