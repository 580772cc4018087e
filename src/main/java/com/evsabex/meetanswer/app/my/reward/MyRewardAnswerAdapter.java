/*
 * Turns each reward-answer item into a row showing the title, summary, author avatar, name and
 * memo, plus a line with the rewarded amount and date. The activity supplies the list through the
 * constructor and a click listener through the setter. Tapping a row reports its position back, so
 * the activity can open that answer's details.
 */
package com.evsabex.meetanswer.app.my.reward;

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
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.evsabex.meetanswer.R;

import java.text.DecimalFormat;
import java.util.List;

public class MyRewardAnswerAdapter extends RecyclerViewAdapter<MyRewardAnswerData.RewardAnswer> {

    /**
     * Null until set; rows check for null before reporting a tap.
     */
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public MyRewardAnswerAdapter(Context mContext, List<MyRewardAnswerData.RewardAnswer> dates) {
        super(mContext, dates);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_my_reward_answer, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Always two decimals with a leading zero: 5 prints as 5.00, and 0.5 as 0.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder h = (MyViewHolder) holder;
        final MyRewardAnswerData.RewardAnswer item = getData().get(position);
        h.tv_title.setText(item.title);
        h.layout_head.setVisibility(View.GONE);
        h.tv_summary.setText(item.summary);
        h.layout_head.setVisibility(View.VISIBLE);
        ImageUtils.loadHead(getContext(), item.userImg, h.iv_head, R.mipmap.img_default_head_g);
        h.tv_name.setText(item.nickName);
        // the answer author's memo
        h.tv_memo.setText(item.memo);

        // The amount gets two decimals, and createTime is multiplied by 1000 before formatting, so
        // it is read as seconds; for example, 12.5 renders as 赞赏¥12.50 followed by " · " and the
        // date in yyyy/MM/dd form.
        h.tv_expenditureMoney.setText("赞赏¥"+ df.format(item.expenditureMoney) + " · " + DateUtil.longToTime(item.createTime * 1000, "yyyy/MM/dd"));
        h.layout.setOnClickListener(v ->{
            if (itemCilckListener != null) {
                // Reports the position captured at bind time; the activity uses it to index its
                // answer list.
                itemCilckListener.onItemClick(position);
            }
        });


    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_summary)
        TextView tv_summary;
        @Bind(R.id.iv_unread)
        ImageView iv_unread;
        @Bind(R.id.tv_expenditureMoney)
        TextView tv_expenditureMoney;
        @Bind(R.id.layout_head)
        LinearLayout layout_head;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_memo)
        TextView tv_memo;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @Bind fields from this row view right away, so they are ready before
            // onBindViewHolder runs.
            ButterKnife.bind(this, view);
        }
    }
}
