/*
 * Lists UserPush entries, each row showing the entry's name in tv_keyword and its num in tv_num,
 * with the data list handed to the RecyclerViewAdapter base. Holders bind their two text views
 * through ButterKnife when built, and rows have no click handling.
 */
package com.evsabex.meetanswer.rich;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.rich.data.UserPushData;

import java.util.List;

public class UserPushGridAdapter extends RecyclerViewAdapter<UserPushData.UserPush> {

    public UserPushGridAdapter(Context context, List<UserPushData.UserPush> data) {
        super(context, data);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserPushGridAdapter.MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_user_push_grid, parent, false));
    }

    /**
     * Each position is its own view type, so a holder is only reused for the row at the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final UserPushData.UserPush data = getData().get(position);
        myViewHolder.tv_keyword.setText(data.name);
        // Appending "" turns num into a String, so setText receives text rather than a number it
        // would read as a resource id.
        myViewHolder.tv_num.setText(data.num + "");


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_keyword)
        TextView tv_keyword;

        @Bind(R.id.tv_num)
        TextView tv_num;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
