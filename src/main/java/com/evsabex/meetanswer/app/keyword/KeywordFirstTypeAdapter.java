/*
 * Lists first-level categories and keeps one of them highlighted. isClicks holds one flag per
 * item. The constructor and setClicksData mark item 0. A tap moves the flag to the tapped
 * position, redraws every row and then passes that position to the registered OnItemClickListener.
 */
package com.evsabex.meetanswer.app.keyword;

import android.content.Context;
import android.graphics.Color;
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
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;

import java.util.ArrayList;
import java.util.List;

public class KeywordFirstTypeAdapter extends RecyclerViewAdapter<SettopCateListData.SettopCate> {
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * Must have an entry for every data position whenever rows are bound, so setClicksData has to
     * be called each time the data list is replaced.
     */
    private List<Boolean> isClicks = new ArrayList<>();

    /**
     * The dialog passes its still-empty list here, so isClicks starts empty and no row is styled
     * until setClicksData runs.
     */
    public KeywordFirstTypeAdapter(Context mContext, List<SettopCateListData.SettopCate> datas) {
        super(mContext, datas);
        for (int i = 0; i < datas.size(); i++) {
            if (i == 0) {
                isClicks.add(true);
            } else {
                isClicks.add(false);
            }
        }
    }


    /**
     * Rebuilds the flags for datas with only the first one set; three items give true, false,
     * false. datas must not be null.
     */
    public void setClicksData(List<SettopCateListData.SettopCate> datas) {
        if (isClicks != null) {
            isClicks.clear();
        } else {
            isClicks = new ArrayList<>();
        }
        for (int i = 0; i < datas.size(); i++) {
            if (i == 0) {
                isClicks.add(true);
            } else {
                isClicks.add(false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder mViewHolder = new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_keywords_first_type, parent, false));
        return mViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView never reuses a holder from one
        // position at another.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mViewHolder = (MyViewHolder) holder;
        SettopCateListData.SettopCate data = getData().get(position);
        mViewHolder.tv_typeName.setText(data.cateName);

        // The listener captures this bind's position. Because holders are not shared across
        // positions, that value stays the row's index while the list is unchanged.
        mViewHolder.layout_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                // Flags change and every row is redrawn before the listener runs, so the highlight
                // moves whatever the listener's request does.
                isClicks.set(position, true);
                notifyDataSetChanged();
                if (itemCilckListener != null) {
                    itemCilckListener.onItemClick(position);
                }
            }
        });
        //选中项高亮文字并显示指示条
        if (isClicks.size() == 0) {
        } else if (isClicks.get(position)) {
            mViewHolder.tv_typeName.setTextColor(Color.parseColor("#0A7BF8"));
            mViewHolder.view_select.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tv_typeName.setTextColor(Color.parseColor("#444444"));
            mViewHolder.view_select.setVisibility(View.GONE);
        }


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_select)
        View view_select;
        @Bind(R.id.layout_type)
        RelativeLayout layout_type;
        @Bind(R.id.tv_typeName)
        TextView tv_typeName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
