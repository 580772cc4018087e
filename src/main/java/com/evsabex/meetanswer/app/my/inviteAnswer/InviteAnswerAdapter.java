/*
 * Lists the user's invitations, one row per MyInviteAnswerData.ListData. Each row shows a title
 * and a nested vertical list of that invitation's answers, driven by its own
 * InviteAnswerChildAdapter. Tapping a row's container reports the row position to the optional
 * OnItemClickListener. The caller decides what to open; InviteAnswerFragment uses the position to
 * read the invitation id.
 */
package com.evsabex.meetanswer.app.my.inviteAnswer;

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

import java.util.List;

public class InviteAnswerAdapter extends RecyclerViewAdapter<MyInviteAnswerData.ListData> {

    /**
     * Optional; while null, row taps are ignored.
     */
    private OnItemClickListener itemCilckListener;


    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public InviteAnswerAdapter(Context context, List<MyInviteAnswerData.ListData> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_invite_answer, parent, false));
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never hands a
     * holder made for one position to another. onCreateViewHolder ignores viewType and always
     * inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        MyInviteAnswerData.ListData data = getData().get(position);
        myViewHolder.tv_title.setText(data.title);

        // A new child adapter is built on every bind from this row's snList. The invitation id is
        // passed along so taps on an answer can open its detail under this invitation.
        InviteAnswerChildAdapter adapter = new InviteAnswerChildAdapter(getContext(), data.snList, data.id);
        myViewHolder.recyclerView.setAdapter(adapter);
        myViewHolder.recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(getContext()));
        adapter.notifyDataSetChanged();


        // The listener captures the position at bind time and reports that value, not the holder's
        // current adapter position.
        myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCilckListener != null) {
                    itemCilckListener.onItemClick(position);
                }
            }
        });
    }


    /**
     * The constructor binds the annotated fields, so they are non-null once the holder exists.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.recyclerView)
        RecyclerView recyclerView;
        @Bind(R.id.layout)
        LinearLayout layout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
