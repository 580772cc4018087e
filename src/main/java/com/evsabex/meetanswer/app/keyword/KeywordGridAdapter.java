/*
 * Shows a list of SimpleUserInfoBean.Keyword names in a RecyclerView, inflating one grid cell per
 * item, and reports taps on a cell by position to an optional OnItemClickListener. MyViewHolder
 * gets its views through ButterKnife, which uses the generated ViewBinder for this holder.
 */
package com.evsabex.meetanswer.app.keyword;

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
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;

import java.util.List;

public class KeywordGridAdapter extends RecyclerViewAdapter<SimpleUserInfoBean.Keyword> {

    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public KeywordGridAdapter(Context context, List<SimpleUserInfoBean.Keyword> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_keywords_select_grid, parent, false));
    }

    /**
     * Returning the position makes each row its own view type, so a holder is never reused for a
     * different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final SimpleUserInfoBean.Keyword data = getData().get(position);
        myViewHolder.tv_keyword.setText(data.getName());
        // The position is captured when the cell is bound, and the click listener is replaced on
        // every rebind.
        myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a listener has been set.
                if (itemCilckListener != null) itemCilckListener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        RelativeLayout layout;
        @Bind(R.id.tv_keyword)
        TextView tv_keyword;

        public MyViewHolder(View view) {
            super(view);
            // Fills layout and tv_keyword from the item view, so both ids must exist in
            // adapter_keywords_select_grid.
            ButterKnife.bind(this, view);
        }
    }

}
