/*
 * Shows a list of categories, one row each, with the category name and a badge for how many
 * keywords are selected in it. A tap on a row reports its position to an optional item-click
 * listener, which a caller can set or read.
 */
package com.evsabex.meetanswer.app.keyword;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;

import java.util.List;

public class KeywordBigTypeAdapter extends RecyclerViewAdapter<SettopCateListData.SettopCate> {

    /**
     * While this is null, row taps do nothing.
     */
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public KeywordBigTypeAdapter(Context context, List<SettopCateListData.SettopCate> data){
        super(context,data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_keywords_big_type, parent, false));
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder from one position for another; onCreateViewHolder ignores the type and always
     * inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        SettopCateListData.SettopCate data= getData().get(position);
        myViewHolder.tv_typeName.setText(data.cateName);
        // A count of zero hides the badge; any other count shows it as text, for example 2 shows
        // "2".
        if (data.selectNum == 0){
            myViewHolder.tv_select_count.setVisibility(View.GONE);
        }else {
            myViewHolder.tv_select_count.setVisibility(View.VISIBLE);
            myViewHolder.tv_select_count.setText(data.selectNum+"");
        }
        // A new click listener is set on every bind, and it captures the position from that bind.
        myViewHolder.layout_type.setOnClickListener(v -> {
            if (itemCilckListener != null){
                itemCilckListener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_type)
        LinearLayout layout_type;
        @Bind(R.id.tv_typeName)
        TextView tv_typeName;
        @Bind(R.id.tv_select_count)
        TextView tv_select_count;
        public MyViewHolder(View view) {
            super(view);
            // Fills the three annotated fields from the row view through the matching view binder.
            ButterKnife.bind(this, view);
        }

    }

}
