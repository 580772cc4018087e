/*
 * Lists invited questions in a RecyclerView. Each row shows a title, an introduction and a bottom
 * line with the reward and date, and a tap on the row reports its position to the listener set
 * through setItemCilckListener. Rows are inflated from one layout, and their views reach the
 * holder through ButterKnife in the holder's constructor.
 */
package com.evsabex.meetanswer.app.my.inviteQues;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.evsabex.meetanswer.R;

import java.text.DecimalFormat;
import java.util.List;

public class InviteQuestionAdapter extends RecyclerViewAdapter<InviteQuotientData.InviteQuotien> {
    DecimalFormat df = new DecimalFormat("0.00");
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * 1  进行中
     * 2  悬赏成功
     * 3  悬赏失败
     * 4  悬赏无效
     */
    private int state;

    public InviteQuestionAdapter(Context context, List<InviteQuotientData.InviteQuotien> data, int state) {
        super(context, data);
        this.state = state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_invite_question, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder built for
        // one position at another.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myholder = (MyViewHolder) holder;
        InviteQuotientData.InviteQuotien data = getData().get(position);

        myholder.tv_title.setText(data.title);
        myholder.tv_introduction.setText(data.introduction);
        // A positive income puts the reward before the date, e.g. 12.5 gives "奖励¥12.50 · "
        // followed by the date; zero or less shows the date alone.
        if (data.incomeMoney > 0) {
            // createTime is multiplied by 1000 before it is formatted as year/month/day.
            myholder.tv_bottom.setText("奖励¥" + df.format(data.incomeMoney) + " · " + DateUtil.longToTime(data.createTime * 1000l, "yyyy/MM/dd"));
        } else {
            myholder.tv_bottom.setText(DateUtil.longToTime(data.createTime * 1000l, "yyyy/MM/dd"));
        }

        // The click reports the position captured at bind time, and nothing happens if no listener
        // is set.
        myholder.layout.setOnClickListener(v -> {
            if (itemCilckListener != null) itemCilckListener.onItemClick(position);
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_introduction)
        TextView tv_introduction;
        @Bind(R.id.tv_bottom)
        TextView tv_bottom;

        public MyViewHolder(View view) {
            super(view);
            // Binding in the constructor fills the four views before onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }
}
