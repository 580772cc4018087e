/*
 * Adapts the purchased-answer list for a RecyclerView. Each row shows an item's title above a
 * nested vertical list of that item's answers. Items are read through the base
 * RecyclerViewAdapter's getData. Every bind builds a new MyBuyAnswerChildAdapter from the item's
 * ansList and id, so what a row shows depends only on the item at that position.
 */
package com.evsabex.meetanswer.app.my;

import android.annotation.SuppressLint;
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
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.interfaces.OnItemClickListener;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.MyBuyAnswerData;

import java.util.List;

public class MyBuyAnswerAdapter extends RecyclerViewAdapter<MyBuyAnswerData.BuyAnswer> {
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public MyBuyAnswerAdapter(Context context, List<MyBuyAnswerData.BuyAnswer> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_my_buy_answer, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position it was created for.
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        MyViewHolder holder = (MyViewHolder) viewholder;
        //加载数据
        MyBuyAnswerData.BuyAnswer data = getData().get(position);
        holder.tv_title.setText(data.title);
        // A new child adapter and layout manager are built on every bind, so the nested list
        // always shows the current item's ansList, and the item's id is passed along with it.
        MyBuyAnswerChildAdapter adapter = new MyBuyAnswerChildAdapter(getContext(), data.ansList, data.id);

        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(getContext()));
        adapter.notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.recyclerView)
        RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means tv_title and recyclerView are set before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }

}
