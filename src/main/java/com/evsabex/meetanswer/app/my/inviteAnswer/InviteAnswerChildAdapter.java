/*
 * Renders the answers under one invitation, one row per MyInviteAnswerData.SnList. Each row shows
 * the summary, the author's avatar, nickname and memo, and a date line. Answers with a positive
 * invitationMoney also get an "adopted" badge and a reward amount in front of the date. Tapping a
 * row opens AnswerDetailInfoActivity with the parent invitation id held by this adapter and the
 * answer's nid. InviteAnswerAdapter creates one instance per invitation row on every bind.
 */
package com.evsabex.meetanswer.app.my.inviteAnswer;

import android.content.Context;
import android.graphics.Color;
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
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity;

import java.text.DecimalFormat;
import java.util.List;

public class InviteAnswerChildAdapter extends RecyclerViewAdapter<MyInviteAnswerData.SnList> {

    /**
     * The parent invitation's id. It is fixed per adapter and sent with every answer's nid when a
     * row is tapped.
     */
    String id;

    public InviteAnswerChildAdapter(Context context, List<MyInviteAnswerData.SnList> data, String id) {
        super(context, data);
        this.id = id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.adapter_my_invite_answer_child, parent, false));
    }

    /**
     * One view type per position, so each position keeps its own holder and badge state does not
     * carry over from another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final MyInviteAnswerData.SnList data = getData().get(position);
        myViewHolder.tv_title.setText(data.summary);

        // The author header is shown for every answer.
        myViewHolder.layout_head.setVisibility(View.VISIBLE);
        ImageUtils.loadHead(getContext(), data.userImg, myViewHolder.iv_head, R.mipmap.img_default_head_g);
        myViewHolder.tv_name.setText(data.nickName);
        myViewHolder.tv_memo.setText(data.memo);

        // The final data reference lets each row's listener open the detail for its own answer.
        myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerDetailInfoActivity.jumpActivity(getContext(), id, data.nid);
            }
        });
        // A positive invitationMoney is what marks an answer as adopted. Zero or negative amounts
        // take the else branch, which sets only the time text and leaves the state badge as the
        // layout defines it.
        if (data.invitationMoney > 0) {
            // "0.00" forces two decimals. For example, 5 becomes "5.00" and 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat("0.00");
            myViewHolder.layout_state.setVisibility(View.VISIBLE);
            myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_adopt);
            myViewHolder.tv_state.setText("已采纳");
            myViewHolder.tv_state.setTextColor(Color.parseColor("#0A7BF8"));
            // createTime is in seconds. Multiplying by 1000L turns it into milliseconds and does
            // the product in long arithmetic, so large second counts cannot overflow an int. The
            // reward text comes first, separated from the date by " · ".
            myViewHolder.tv_time.setText("  奖励¥" + df.format(data.invitationMoney) + " · " + DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd"));
        } else
            myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd"));
    }


    /**
     * The constructor binds all ten annotated fields, so none is null during onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.layout_head)
        LinearLayout layout_head;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_memo)
        TextView tv_memo;
        @Bind(R.id.layout_state)
        LinearLayout layout_state;
        @Bind(R.id.iv_state)
        ImageView iv_state;
        @Bind(R.id.tv_state)
        TextView tv_state;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
