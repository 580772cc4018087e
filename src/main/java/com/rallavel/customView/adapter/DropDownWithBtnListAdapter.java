/*
 * Binds a list of strings to drop-down rows inside a RecyclerView, styling one row chosen at
 * construction cyan on pale green and the rest grey on white. setData and getData work directly on
 * the list passed in, so outside edits and adapter edits affect one shared list. Each row's click
 * hands its text and position to the static listener on DropDownPopWithBtnWindow, which has to be
 * assigned before the list is tapped.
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
import com.rallavel.customView.DropDownPopWithBtnWindow;

import java.util.List;

public class DropDownWithBtnListAdapter extends RecyclerView.Adapter<DropDownWithBtnListAdapter.ViewHolder> {

    protected Context context;
    private List<String> mItems;
    /**
     * Chosen row index, fixed for the adapter's life because only the constructor assigns it;
     * out-of-range values leave every row unstyled as selected.
     */
    private int selPosition;


    public DropDownWithBtnListAdapter(Context context, List<String> data, int selP) {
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
        if (override) {
            // With override false and 3 existing items plus 2 new ones, the new items land at
            // positions 3 and 4.
            mItems.clear();
        }
        mItems.addAll(inData);
        // Rebinds all rows, so the selected style is recomputed against the unchanged selPosition
        // even though items may have shifted.
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public List<String> getData() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.getLayoutInflater().inflate(R.layout.drop_down_wit_btn_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each bind resets both text color and background so a reused holder cannot keep the
        // selected style.
        if(selPosition==position) {
            holder.titleTv.setTextColor(Color.parseColor("#1BC5E8"));
            holder.titleTv.setBackgroundColor(Color.parseColor("#e4f5f1"));
        }else {
            holder.titleTv.setTextColor(Color.parseColor("#747C84"));
            holder.titleTv.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // On a null entry the text is left as is, so a recycled row keeps its previous label.
        final String data =  getItem(position);
        if (data != null) {
            holder.titleTv.setText(data);
        }

        // 处理事件
        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up when clicked, not when bound, so a listener swapped on
                // DropDownPopWithBtnWindow later still receives the event.
                DropDownPopWithBtnWindow.onItemClickListener.onClick(view, data, position);
            }
        });
    }

    public String getItem(int position) {
        // Only the lower bound is guarded: -1 becomes 0, while an index equal to size() still
        // throws.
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
