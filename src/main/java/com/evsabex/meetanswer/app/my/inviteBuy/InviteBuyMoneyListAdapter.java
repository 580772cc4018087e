/*
 * Turns each entry into one row showing a nickname and two amounts prefixed with ¥.
 * onCreateViewHolder inflates the row layout, and MyViewHolder binds its views. onBindViewHolder
 * reads the entry at the row's position and fills them in. A click on a row goes to the optional
 * item listener, together with that position.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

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
import com.evsabex.meetanswer.user.LoginUserBean;

import java.util.List;

public class InviteBuyMoneyListAdapter extends RecyclerViewAdapter<InviteBuyMoneyListData.InviteBuyMoney> {

    private OnItemClickListener itemCilckListener;
    LoginUserBean loginUserBean;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public InviteBuyMoneyListAdapter(Context context, List<InviteBuyMoneyListData.InviteBuyMoney> data, LoginUserBean loginUserBean) {
        super(context, data);
        this.loginUserBean = loginUserBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //每次viewtype的值都不一样而且是从0开始递增的所以应该用来设置position
        return new MyViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.adapter_invite_buy_list, parent,
                        false));
    }

    /**
     * RecyclerView only reuses a holder for a row of the same view type, so returning the position
     * keeps rows from sharing holders; with 3 entries the types are 0, 1 and 2.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns MyViewHolder.
        MyViewHolder myHolder = (InviteBuyMoneyListAdapter.MyViewHolder) holder;
        InviteBuyMoneyListData.InviteBuyMoney item = getData().get(position);
        myHolder.tv_nickname.setText(item.nickName);
        // Amounts are appended as doubles, so 3.5 shows as ¥3.5 and 3 as ¥3.0.
        myHolder.tv_money.setText("¥" + item.money);
        myHolder.tv_invitationMoney.setText("¥" + item.invitationMoney);
        // The position is captured when the row is bound, and the listener field is checked on
        // each click, so a listener set later still takes effect.
        myHolder.layout.setOnClickListener((v) -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_nickname)
        TextView tv_nickname;
        @Bind(R.id.tv_money)
        TextView tv_money;
        @Bind(R.id.tv_invitationMoney)
        TextView tv_invitationMoney;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
