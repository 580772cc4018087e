/*
 * RecyclerView adapter that renders answer entries into rows showing title, author-prefixed
 * summary, formatted price, date and a divider. Each row uses one layout, which MyViewHolder
 * binds, and onBindViewHolder fills it from the answer at that position.
 */
package com.evsabex.meetanswer.app.my.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

import java.text.DecimalFormat;
import java.util.List;

public class ShareAnswerAdapter extends RecyclerViewAdapter<ShareMyCardData.Answer> {

    /**
     * Stored and returned through the accessors only; onBindViewHolder attaches no click handling
     * itself.
     */
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * Two fixed decimals, so a price of 12.5 shows as "12.50" and 3 as "3.00".
     */
    DecimalFormat df;

    public ShareAnswerAdapter(Context context, List<ShareMyCardData.Answer> data) {
        super(context, data);
        df = new DecimalFormat("0.00");
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tv_title;

        @Bind(R.id.tv_summary)
        TextView tv_summary;

        @Bind(R.id.tv_time)
        TextView tv_time;

        @Bind(R.id.tv_money)
        TextView tv_money;
        @Bind(R.id.line)
        View line;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int shareType){
        // The view type argument is ignored, so every position gets the same row layout.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_share_answer, parent, false));

    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        ShareMyCardData.Answer bean = this.getData().get(position);

        myViewHolder.tv_title.setText(bean.title);

        // The nickname is wrapped in a grey font tag and followed by a full-width colon; the
        // summary is appended as is, so any markup in it is also parsed as HTML.
        myViewHolder.tv_summary.setText(Html.fromHtml("<font color='#868B95'>"+bean.nickName+"：</font>"+bean.summary));

        // Only prices above zero show a label; zero or negative clears the text so a reused view
        // keeps no old value.
        if (bean.price>0){
            myViewHolder.tv_money.setText("售价 ¥" + df.format(bean.price));
        }else {
            myViewHolder.tv_money.setText("");
        }

        // The 1000L literal makes the product long before it is passed on.
        myViewHolder.tv_time.setText(DateUtil.longToTime(bean.createTime * 1000L, "yyyy/MM/dd"));

        // Only the row at index 1 hides its divider; index 0 and every index from 2 up show it.
        if (position==1){
            myViewHolder.line.setVisibility(View.GONE);
        }else {
            myViewHolder.line.setVisibility(View.VISIBLE);

        }

    }

}
