/*
 * Adapts a list of strings to rows of R.layout.adapter_report_type; the base RecyclerViewAdapter
 * keeps the data and the context. Each bind sets the row text and a click that passes on the bound
 * position.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.evsabex.meetanswer.R;

import java.util.List;

/**
 * One row per report type name (R.array.report_type, as ReportTypeDialog fills it). A tap reports
 * the row position through the optional listener.
 */
public class ReportTypeAdapter extends RecyclerViewAdapter<String> {

    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnItemClickListener itemCilckListener;

    public ReportTypeAdapter(Context context, List<String> data) {
        super(context, data);
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches it.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_report_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.tv_report_type.setText(getData().get(position));
        // The position is the one captured at bind time, so it indexes the same list the row's
        // text came from.
        viewHolder.itemView.setOnClickListener(v -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_report_type;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            tv_report_type = (TextView) itemView.findViewById(R.id.tv_report_type);
        }
    }
}
