/*
 * RecyclerView adapter for one question's bought answers. Each row shows the answerer's avatar,
 * name and memo, the answer summary, and the price and purchase time; a tap opens the answer
 * detail. The question id given at construction goes into every tap together with the row's nid
 * and ubsId, so one adapter serves one question.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity;
import com.evsabex.meetanswer.app.my.data.MyBuyAnswerData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Inner list of MyBuyAnswerAdapter: the bought answers under one question. id is that question's
 * id; tapping an answer opens it as a bought answer (with its ubsId).
 */
public class MyBuyAnswerChildAdapter extends RecyclerViewAdapter<MyBuyAnswerData.Answer> {

    /**
     * The question id, the same for every row.
     */
    private String id;

    public MyBuyAnswerChildAdapter(Context context, List<MyBuyAnswerData.Answer> data, String id) {
        super(context, data);
        this.id = id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.adapter_my_buy_answer_child, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final MyBuyAnswerData.Answer data = getData().get(position);
        ImageUtils.loadHead(getContext(), data.userImg, myViewHolder.iv_head, R.mipmap.img_default_head_g);
        myViewHolder.tv_name.setText(data.nickName);
        myViewHolder.tv_memo.setText(data.memo);
        myViewHolder.tv_title.setText(data.summary);
        // buyTime is in seconds.
        DecimalFormat df = new DecimalFormat("0.00");
        // The 1000L factor keeps the millisecond value a long.
        myViewHolder.tv_time.setText(df.format(data.price) + "元购买于 " + DateUtil.longToTime(data.buyTime * 1000L, "yyyy/MM/dd HH:mm"));
        // A new listener is set on each bind and captures this row's data, so a recycled row opens
        // the answer it shows now.
        myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail of the bought answer from the question id, this answer's nid
                // and its ubsId.
                AnswerDetailInfoActivity.jumpActivityFromMyBuy(getContext(), id, data.nid, 0, data.ubsId, false);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView iv_head;
        TextView tv_name;
        TextView tv_memo;
        TextView tv_title;
        TextView tv_time;

        /**
         * Finds the row's views once, so every later bind reuses them.
         */
        public MyViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_memo = (TextView) view.findViewById(R.id.tv_memo);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
