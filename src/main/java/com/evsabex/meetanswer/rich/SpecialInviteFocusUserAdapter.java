/*
 * Shows the followed users offered in the special-invite dialog, each row with avatar, nickname,
 * optional memo and an invite button. Tapping the invite button hands the row position to an
 * OnItemClickListener set by the caller, while tapping the avatar opens that user's personal home
 * page through Router. The isChoose flag on each Follow picks between the invited and not-invited
 * button styles. Views come from MyViewHolder, whose fields ButterKnife fills when the holder is
 * built.
 */
package com.evsabex.meetanswer.rich;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.ImageUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.FollowData;

import java.util.List;

public class SpecialInviteFocusUserAdapter extends RecyclerViewAdapter<FollowData.Follow> {

    /**
     * May stay null, in which case taps on the invite button are ignored.
     */
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public SpecialInviteFocusUserAdapter(Context context, List<FollowData.Follow> data) {
        super(context, data);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecialInviteFocusUserAdapter.MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_special_invite_focus_user_dialog, parent, false));
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final FollowData.Follow data = getData().get(position);
        ImageUtils.loadHead(getContext(), data.userImg, myViewHolder.iv_head, R.mipmap.img_default_head_g);
        myViewHolder.tv_name.setText(data.nickName);
        // When memo is empty the text view is left untouched, keeping the layout's text or
        // whatever an earlier bind set.
        if (!TextUtils.isEmpty(data.memo)) {
            myViewHolder.tv_memo.setText(data.memo);
        }

        myViewHolder.tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemCilckListener != null) {
                    // The position captured at bind time is passed on; the dialog uses it to index
                    // its own followList.
                    itemCilckListener.onItemClick(position);
                }
            }
        });
        myViewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The opened page receives the followed user's toToken and an isAnswer flag set to
                // true.
                bundle.putString("toToken", data.toToken);
                bundle.putBoolean("isAnswer", true);
                Router.build("PersonalHomeActivity").with(bundle).
                        go(getContext());
            }
        });

        // Invited rows get grey text, bg_follow2 and the "invited" label; the others get blue
        // text, bg_follow and the plain "invite" label.
        if (data.isChoose) {
            myViewHolder.tv_invite.setTextColor(Color.parseColor("#868B95"));
            myViewHolder.tv_invite.setBackgroundResource(R.drawable.bg_follow2);
            myViewHolder.tv_invite.setText("已邀请");
        } else {
            myViewHolder.tv_invite.setTextColor(Color.parseColor("#0A7BF8"));
            myViewHolder.tv_invite.setBackgroundResource(R.drawable.bg_follow);
            myViewHolder.tv_invite.setText("邀请");
        }


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_invite)
        TextView tv_invite;
        @Bind(R.id.iv_hasAuth)
        ImageView iv_hasAuth;
        //备注
        @Bind(R.id.tv_memo)
        TextView tv_memo;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
