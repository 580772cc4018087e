/*
 * Shows each tipping user as one row, using the adapter_invite_buy_list layout. The row holds the
 * user's nickname, the tip amount and the income earned from it, each amount prefixed with "¥".
 * getItemViewType returns the position itself, so every row has its own view type. Because
 * RecyclerView only reuses holders within one view type, a holder is not shared between positions.
 * Tapping a row passes its position to the item click listener, if one has been set.
 */
package com.evsabex.meetanswer.app.invite.ansRewardIncomes;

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

public class AnsRewardIncomeAdapter extends RecyclerViewAdapter<AnsRewardIncomeData.AnsRewardIncome> {

    LoginUserBean loginUserBean;

    /**
     * This is optional; when it is null, row taps do nothing.
     */
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public AnsRewardIncomeAdapter(Context context, List<AnsRewardIncomeData.AnsRewardIncome> data, LoginUserBean loginUserBean) {
        super(context, data);
        this.loginUserBean = loginUserBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout, attached to the parent only for layout
        // parameters.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_invite_buy_list, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position means a list of n rows uses n distinct view types, from 0 to n-1.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AnsRewardIncomeData.AnsRewardIncome model = getData().get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tv_nickname.setText(model.nickName);
        // Amounts are formatted by double-to-string concatenation; for example, a money of 5 is
        // shown as "¥5.0".
        myViewHolder.tv_money.setText("¥" + model.money);
        myViewHolder.tv_invitationMoney.setText("¥" + model.incomeMoney);
        // The position is captured when the row is bound, and that value is what onItemClick
        // receives when the row is tapped.
        myViewHolder.layout.setOnClickListener(v -> {
            if (getItemCilckListener() != null) {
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
            // The ButterKnife generated binder fills the four annotated fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
