/*
 * Shows a list of strings as drop-down rows in a RecyclerView and marks one fixed row as selected
 * with a red-on-pink style, every other row grey on white. The adapter reads and mutates the list
 * handed to its constructor, so the caller shares that list. A tapped row's text and position go
 * to the static listener held by DropDownPopWindow, so that listener must be set before any row is
 * tapped.
 */
package com.rallavel.customView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavel.R;
import com.rallavel.customView.DropDownPopWindow;

import java.util.List;

public class DropDownListAdapter extends RecyclerView.Adapter<DropDownListAdapter.ViewHolder> {

    protected Context context;
    private List<String> mItems;
    /**
     * Set only in the constructor, so the highlighted row never moves; a value outside 0..size-1,
     * such as -1, highlights no row.
     */
    private int selPosition;


    public DropDownListAdapter(Context context, List<String> data, int selP) {
        this.context = context;
        this.mItems = data;
        this.selPosition = selP;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this.context);
    }

    /**
     * 添加数据
     *
     * @param override true 覆盖原有数据 | false 不覆盖原有数据
     * @param inData   新加数据源
     */
    public void setData(boolean override, List<String> inData) {
        // Clears the constructor's list object itself, so the caller's list is emptied and
        // refilled as well.
        if (override) {
            mItems.clear();
        }
        mItems.addAll(inData);
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public List<String> getData() {
        // Returns the live list rather than a copy; edits made through it reach the screen only
        // after a notify call.
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.getLayoutInflater().inflate(R.layout.drop_down_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both branches set color and background because recycled holders keep the style of the
        // row they last showed.
        if(selPosition==position) {
            holder.titleTv.setTextColor(Color.parseColor("#FF5D4B"));
            holder.titleTv.setBackgroundColor(Color.parseColor("#FFF1F0"));
        }else {
            holder.titleTv.setTextColor(Color.parseColor("#747C84"));
            holder.titleTv.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        final String data =  getItem(position);
        if (data != null) {
            holder.titleTv.setText(data);
        }

        // 处理事件
        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so whichever listener is set on
                // DropDownPopWindow when the row is tapped receives the event.
                DropDownPopWindow.onItemClickListener.onClick(view, data, position);
            }
        });
    }

    public String getItem(int position) {
        // A negative position is clamped, so -2 reads item 0; a position at or past size() still
        // throws from List.get.
        position = Math.max(0, position);
        return mItems.get(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView)itemView.findViewById(R.id.title_tv);
        }
    }

}
