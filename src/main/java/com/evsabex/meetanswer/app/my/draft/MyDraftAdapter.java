/*
 * Binds each draft to a row showing its title, creation time and summary. The delete button opens
 * a confirmation dialog and, on confirm, reports the row position to the listener set by
 * MyDraftActivity, which runs the delete. Tapping the row itself opens InviteDetailActivity with
 * the draft's sid.
 */
package com.evsabex.meetanswer.app.my.draft;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.utils.AlertDialogUtil;

import java.util.List;

/**
 * 我的草稿adapter
 */
public class MyDraftAdapter extends RecyclerViewAdapter<DraftData.Draft> {


    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * Set by the activity; when null, a confirmed delete does nothing.
     */
    private OnItemClickListener itemCilckListener;


    public MyDraftAdapter(Context mContext, List<DraftData.Draft> mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_my_draft, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means a recycled holder is only reused for the
        // same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final DraftData.Draft data = getData().get(position);
        if (data.title != null) {
            myViewHolder.tv_title.setText(data.title);
        } else {
            myViewHolder.tv_title.setText("");
        }
        // createTime is in seconds, so it is scaled to milliseconds, e.g. 60 becomes 60000.
        myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd HH:mm"));
        // Removes all whitespace, including line breaks, and writes the result back into the draft
        // itself; an empty summary leaves the view's text untouched.
        if (!TextUtils.isEmpty(data.summary)) {
            data.summary = data.summary.replaceAll("\\s*","");
            myViewHolder.tv_summary.setText(data.summary);
        }


        myViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtil.showCustomBottomDialog(getContext(), null,
                        "确定删除该回答草稿?\n删除后无法恢复", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemCilckListener != null) {
                                    // position is the one captured when this row was bound, which
                                    // the activity uses to pick the draft and remove the row.
                                    itemCilckListener.onItemClick(position);
                                }
                            }
                        });
            }
        });

        myViewHolder.layout.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The detail screen receives the draft's sid under the key "id", not its own id.
            bundle.putString("id", data.sid);
            Router.build("InviteDetailActivity").with(bundle).go(getContext());
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_summary)
        TextView tv_summary;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_delete)
        TextView tv_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Runs MyDraftAdapter$MyViewHolder$$ViewBinder to fill the five view fields from
            // itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
