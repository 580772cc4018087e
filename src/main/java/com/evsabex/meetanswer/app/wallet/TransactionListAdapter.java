/*
 * Shows transaction records as rows in a RecyclerView. Each row holder is created from the row
 * layout, and onBindViewHolder fills it from the record at that position. The amount is formatted
 * with the same sign and currency rules as the detail screen. A row tap is passed to the
 * registered OnItemClickListener as the row position. The owner maps that position back to its
 * list.
 */
package com.evsabex.meetanswer.app.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.wallet.data.TransactionListData;

import java.text.DecimalFormat;
import java.util.List;

public class TransactionListAdapter extends RecyclerViewAdapter<TransactionListData.Transaction> {
    private OnItemClickListener itemCilckListener;
    private int type;
    private int branchType;
    /**
     * Two-decimal amount format, for example 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public TransactionListAdapter(Context context, List<TransactionListData.Transaction> data) {
        super(context, data);
    }

    public void setType(int type, int branchType) {
        this.type = type;
        this.branchType = branchType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_transaction, parent, false));
    }

    /**
     * Every position gets its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        TransactionListData.Transaction data = getData().get(position);
        myViewHolder.tv_remarks.setText(data.remarks);
        myViewHolder.tv_money_type.setText(data.typeName);
        String addAtr = "";
        // Both sign views are hidden first and shown again only for payType 3.
        myViewHolder.iv_mb.setVisibility(View.GONE);
        myViewHolder.tv_mb_inType.setVisibility(View.GONE);
        // payType 3 puts "+" or "-" in tv_mb_inType next to the icon and leaves the amount without
        // a prefix. Other types prefix the amount: inType 0 with money 2.5 shows "-¥2.50", and any
        // other inType shows "+¥2.50".
        if (data.payType == 3) {
            myViewHolder.iv_mb.setVisibility(View.VISIBLE);
            myViewHolder.tv_mb_inType.setVisibility(View.VISIBLE);
            if (data.inType == 0) {
                myViewHolder.tv_mb_inType.setText("-");
            } else {
                myViewHolder.tv_mb_inType.setText("+");
            }
        } else {
            if (data.inType == 0) {
                addAtr = "-¥";
            } else {
                addAtr = "+¥";
            }
        }
        myViewHolder.tv_money.setText(addAtr + df.format(data.money));
        // Seconds are converted to milliseconds before formatting.
        myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd HH:mm:ss"));
        // The lambda captures the position it was bound with. If no listener is set, a tap does
        // nothing.
        myViewHolder.layout.setOnClickListener(view -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        RelativeLayout layout;
        @Bind(R.id.tv_remarks)
        TextView tv_remarks;
        @Bind(R.id.tv_money)
        TextView tv_money;
        @Bind(R.id.tv_money_type)
        TextView tv_money_type;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_mb_inType)
        TextView tv_mb_inType;
        @Bind(R.id.iv_mb)
        ImageView iv_mb;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @Bind fields through the holder's view binder.
            ButterKnife.bind(this, view);
        }
    }
}
