/*
 * Renders rows of sale users: nickname, purchase amount, bonus amount and an iv_mb icon that only
 * shows for one payment type. onCreateViewHolder inflates adapter_sale_user_list into a
 * MyViewHolder. onBindViewHolder fills it from getData() and reports row taps by position through
 * the OnItemClickListener. The constructor also takes AnswerDetailData and LoginUserBean and
 * stores them in fields.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.SaleUserListData;
import com.evsabex.meetanswer.user.LoginUserBean;

import java.util.List;

public class SaleUserListAdapter extends RecyclerViewAdapter<SaleUserListData.SaleUserList> {
    /**
     * Null until setItemCilckListener is called; the row handler checks for null before calling
     * it.
     */
    private OnItemClickListener itemCilckListener;
    private  AnswerDetailData detailData;
    LoginUserBean loginUserBean;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public SaleUserListAdapter(Context context, List<SaleUserListData.SaleUserList> data,AnswerDetailData detailData,LoginUserBean loginUserBean) {
        super(context, data);
        this.detailData=detailData;
        this.loginUserBean=loginUserBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_sale_user_list, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so holders are never shared
        // between positions.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        SaleUserListData.SaleUserList data=getData().get(position);
        myViewHolder.tv_nickname.setText(data.nickName);
        // iv_mb is hidden first and shown again only for payType 3, so the row has a known state
        // whichever branch runs.
        myViewHolder.iv_mb.setVisibility(View.GONE);
        // With payType 3 the amount is shown as a plain number next to the iv_mb icon; any other
        // payType gets a ¥ sign in front, for example buyMoney 5 shows as ¥5.
        if (data.payType==3)
        {
            myViewHolder.iv_mb.setVisibility(View.VISIBLE);
            myViewHolder.tv_buyMoney.setText(""+data.buyMoney);
        }else
        {
            myViewHolder.tv_buyMoney.setText("¥"+data.buyMoney);
        }
        // The bonus always gets a ¥ sign, whatever the payType.
        myViewHolder.tv_bonus.setText("¥"+data.bonusMoney);
        myViewHolder.tv_nickname.setText(data.nickName);
        // The position is captured when the row is bound, and the listener is reset on every bind,
        // so a tap reports the index in getData() as of the last bind.
        myViewHolder.layout.setOnClickListener(view -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_bonus)
        TextView tv_bonus;
        @Bind(R.id.iv_mb)
        ImageView iv_mb;
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_nickname)
        TextView tv_nickname;
        @Bind(R.id.tv_buyMoney)
        TextView tv_buyMoney;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
