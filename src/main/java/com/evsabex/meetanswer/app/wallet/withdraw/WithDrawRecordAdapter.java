/*
 * Turns each withdrawal record into a row showing its remarks, creation time, status text and
 * signed amount. Row taps are reported by position to an optional listener. Rows are read through
 * getData from the list passed to the base class, so the owner updates that list and calls
 * notifyDataSetChanged.
 */
package com.evsabex.meetanswer.app.wallet.withdraw;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.wallet.withdraw.data.WithDrawRecordData;

import java.text.DecimalFormat;
import java.util.List;

public class WithDrawRecordAdapter extends RecyclerViewAdapter<WithDrawRecordData.Record> {

    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * Formats amounts with exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public WithDrawRecordAdapter(Context context, List<WithDrawRecordData.Record> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_withdraw_record,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is recycled only for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        WithDrawRecordData.Record data = getData().get(position);
        myViewHolder.tv_title.setText(data.remarks);
        // createTime is taken as seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic, e.g. 90 becomes 90000.
        myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime*1000L,"yyyy/MM/dd HH:mm"));
        // Only state 3 shows the amount with a plus sign. States 0, 1, 2 and any unknown value
        // show a minus, and unknown values reuse the state 1 text.
        if (data.state == 0){
            myViewHolder.tv_state.setText("等待处理");
            myViewHolder.tv_money.setText("-"+df.format(data.cashTotal));
        }else if (data.state == 1){
            myViewHolder.tv_state.setText("处理中");
            myViewHolder.tv_money.setText("-"+df.format(data.cashTotal));
        }else if (data.state == 2){
            myViewHolder.tv_state.setText("提现成功");
            myViewHolder.tv_money.setText("-"+df.format(data.cashTotal));
        }else if (data.state == 3){
            myViewHolder.tv_state.setText("提现失败");
            myViewHolder.tv_money.setText("+"+df.format(data.cashTotal));
        }else {
            myViewHolder.tv_state.setText("处理中");
            myViewHolder.tv_money.setText("-"+df.format(data.cashTotal));
        }

        // The listener is read at click time, so it may be set after rows are bound; the position
        // is fixed when the row is bound.
        myViewHolder.layout.setOnClickListener((v)->{
            if (itemCilckListener != null){
                itemCilckListener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_money)
        TextView tv_money;
        @Bind(R.id.tv_state)
        TextView tv_state;
        @Bind(R.id.layout)
        RelativeLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView through the generated MyViewHolder binder.
            ButterKnife.bind(this, itemView);
        }
    }
}
