/*
 * Shows the replies of a conversation in a RecyclerView, one row per PjConversationData.Reply,
 * with an optional row-click callback. onBindViewHolder chooses what to show as the author and
 * target names by comparing the reply's uid and toUid with the stpToken and roleToken of the
 * AnswerDetailData passed to the constructor. A name holding dashes is split into a display name
 * plus support and opposition counts, and each count badge is shown only when its number is above
 * zero. MyViewHolder's views are filled by ButterKnife in its constructor.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.PjConversationData;

import java.util.List;

public class PjConversationReplyAdapter extends RecyclerViewAdapter<PjConversationData.Reply> {
    /**
     * Read when a row is clicked, not when the row is bound, so a listener set after binding still
     * receives clicks. A null listener turns clicks into no-ops.
     */
    private OnItemClickListener itemCilckListener;
    /**
     * Can be null. Every name rule below then falls through to the plain nickname, because each
     * branch first checks that this is non-null.
     */
    private AnswerDetailData detailData;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public PjConversationReplyAdapter(Context context, List<PjConversationData.Reply> data, AnswerDetailData detailData) {
        super(context, data);
        this.detailData = detailData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout parameters come from the
        // parent without adding the row to it. RecyclerView adds the row itself.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_pjconversation_reply, parent, false));    }

    /**
     * Each position becomes its own view type, so a holder created for one position is only
     * rebound to that same position. This is why the badges made VISIBLE below are never hidden
     * again.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        PjConversationData.Reply data = getData().get(position);
        // nickname may carry "name-support-opposition"
        if(!TextUtils.isEmpty(data.nickName) && data.nickName.contains("-")) {
            // The second and third parts are read further down, so a nickname containing a dash
            // needs at least three parts, and parts 1 and 2 must parse as numbers. For example,
            // "Lee-3-0" gives the name "Lee", support "3" and opposition "0".
            String[] nickName = data.nickName.split("-");
            // A uid equal to roleToken always gets "(答主)" after the name. A uid equal only to
            // stpToken shows "提问者" in place of the name, and any other uid shows just the name.
            if (detailData != null && detailData.data.stpToken.equals(data.uid)) {
                if (detailData != null && detailData.data.roleToken.equals(data.uid)) {
                    myViewHolder.tv_nickname.setText(nickName[0] + "(答主)");
                } else {
                    myViewHolder.tv_nickname.setText("提问者");
                }
            } else {
                if (detailData != null && detailData.data.roleToken.equals(data.uid)) {
                    myViewHolder.tv_nickname.setText(nickName[0] + "(答主)");
                } else {
                    myViewHolder.tv_nickname.setText(nickName[0]);
                }
            }

            // With "Lee-3-0", 3.0 > 0 shows the support badge with the text "3", while opposition
            // 0.0 leaves its badge as the layout defines it.
            if (Double.valueOf(nickName[1]) > 0) {
                myViewHolder.layout_support.setVisibility(View.VISIBLE);
                myViewHolder.tv_support.setText(nickName[1]);
            }

            if (Double.valueOf(nickName[2]) > 0) {
                myViewHolder.layout_opposition.setVisibility(View.VISIBLE);
                myViewHolder.tv_opposition.setText(nickName[2]);
            }
        }else{
            // Without a dash, the whole nickName is the name and no badges are shown. The role
            // rules are the same as in the split branch above.
            if (detailData != null && detailData.data.stpToken.equals(data.uid)) {
                if (detailData != null && detailData.data.roleToken.equals(data.uid)) {
                    myViewHolder.tv_nickname.setText(data.nickName + "(答主)");
                } else {
                    myViewHolder.tv_nickname.setText("提问者");
                }
            } else {
                if (detailData != null && detailData.data.roleToken.equals(data.uid)) {
                    myViewHolder.tv_nickname.setText(data.nickName + "(答主)");
                } else {
                    myViewHolder.tv_nickname.setText(data.nickName);
                }
            }
        }
        // The same decoding is applied to the name of the user being replied to, matched on toUid.
        if(!TextUtils.isEmpty(data.rnickName) && data.rnickName.contains("-")) {
            String[] rnickName = data.rnickName.split("-");
            // Unlike the author name, stpToken is checked first here with no roleToken check
            // inside. A toUid equal to both tokens therefore shows "提问者" and not the name with
            // "(答主)".
            if (detailData != null && detailData.data.stpToken.equals(data.toUid)) {
                myViewHolder.tv_rnickName.setText("提问者");
            } else {
                if (detailData != null && detailData.data.roleToken.equals(data.toUid)) {
                    myViewHolder.tv_rnickName.setText(rnickName[0] + "(答主)");
                } else {
                    myViewHolder.tv_rnickName.setText(rnickName[0]);
                }
            }

            if (Double.valueOf(rnickName[1]) > 0) {
                myViewHolder.layout_rsupport.setVisibility(View.VISIBLE);
                myViewHolder.tv_rsupport.setText(rnickName[1]);
            }

            if (Double.valueOf(rnickName[2]) > 0) {
                myViewHolder.layout_ropposition.setVisibility(View.VISIBLE);
                myViewHolder.tv_ropposition.setText(rnickName[2]);
            }

        }else{
            if (detailData != null && detailData.data.stpToken.equals(data.toUid)) {
                myViewHolder.tv_rnickName.setText("提问者");
            } else {
                if (detailData != null && detailData.data.roleToken.equals(data.toUid)) {
                    myViewHolder.tv_rnickName.setText(data.rnickName + "(答主)");
                } else {
                    myViewHolder.tv_rnickName.setText(data.rnickName);
                }
            }
        }
        // The reply's text is shown as the summary on every row, whichever name branch was taken.
        myViewHolder.tv_summary.setText(data.context);


        // The position captured here is the one given to this bind. Since each holder is bound
        // only to its own position, a click reports that same index to the listener.
        myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemCilckListener != null){
                    itemCilckListener.onItemClick(position);
                }
            }
        });
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;

        @Bind(R.id.tv_rnickName)
        TextView tv_rnickName;

        @Bind(R.id.tv_nickname)
        TextView tv_nickname;

        @Bind(R.id.tv_summary)
        TextView tv_summary;

        @Bind(R.id.layout_support)
        LinearLayout layout_support;

        @Bind(R.id.tv_support)
        TextView tv_support;

        @Bind(R.id.layout_opposition)
        LinearLayout layout_opposition;

        @Bind(R.id.tv_opposition)
        TextView tv_opposition;

        @Bind(R.id.layout_rsupport)
        LinearLayout layout_rsupport;

        @Bind(R.id.tv_rsupport)
        TextView tv_rsupport;

        @Bind(R.id.layout_ropposition)
        LinearLayout layout_ropposition;

        @Bind(R.id.tv_ropposition)
        TextView tv_ropposition;



        /**
         * Binding happens once per holder, so all twelve fields are filled before onBindViewHolder
         * first uses them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
