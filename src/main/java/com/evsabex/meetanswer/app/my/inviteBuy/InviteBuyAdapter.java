/*
 * A RecyclerView adapter for the invite-purchase list. It inflates one row layout per item and
 * fills in the title, summary, invited user, reward amount and date. A tap on the row goes to an
 * optional item listener by position. A tap on the money-detail text opens the money list screen
 * with that item's id and amount.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.evsabex.meetanswer.R;

import java.text.DecimalFormat;
import java.util.List;

public class InviteBuyAdapter extends RecyclerViewAdapter<InviteBuyData.InviteBuy> {

    private OnItemClickListener itemCilckListener;
    /**
     * Formats amounts with exactly two decimals, so 3.5 becomes "3.50" and 12 becomes "12.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public InviteBuyAdapter(Context context, List<InviteBuyData.InviteBuy> dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_invite_buy, parent, false));
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder bound for one position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The row reads from the adapter's own list, which the fragment fills with the latest
        // response.
        InviteBuyData.InviteBuy data = getData().get(position);
        myViewHolder.tv_title.setText(data.title);
        // The avatar block is hidden and then shown again a few lines below, so it always ends up
        // visible.
        myViewHolder.layout_head.setVisibility(View.GONE);
        myViewHolder.tv_summary.setText(data.summary);

        myViewHolder.layout_head.setVisibility(View.VISIBLE);
        ImageUtils.loadHead(getContext(), data.userImg, myViewHolder.iv_head, R.mipmap.img_default_head_g);
        myViewHolder.tv_name.setText(data.nickName);
        myViewHolder.tv_memo.setText(data.memo);

        myViewHolder.tv_summary.setText(data.summary);
        // createTime is in seconds and is multiplied by 1000 to give milliseconds. With
        // invitationMoney 12.5 the text reads "奖励¥12.50 · " followed by the date in yyyy/MM/dd
        // form.
        myViewHolder.tv_money.setText("奖励¥" + df.format(data.invitationMoney) + " · "+ DateUtil.longToTime(data.createTime*1000,"yyyy/MM/dd"));
        // The lambda captures the position at bind time. With no listener set, the tap does
        // nothing.
        myViewHolder.layout.setOnClickListener((v) -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
        // The item's own invitationMoney is sent under the "totalInviteMoney" key together with
        // its id, and the router opens the screen registered as "InviteBuyMoneyListActivity".
        myViewHolder.tv_money_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", data.id);
                bundle.putDouble("totalInviteMoney", data.invitationMoney);
                Router.build("InviteBuyMoneyListActivity").with(bundle).go(getContext());
            }
        });
    }

    /**
     * The holder binds its views through ButterKnife, which applies the matching generated binder
     * to the inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;//标题

        @Bind(R.id.tv_summary)
        TextView tv_summary;//内容

        @Bind(R.id.tv_money)
        TextView tv_money;
        @Bind(R.id.tv_money_detail)
        TextView tv_money_detail;
        //以下为被邀请人的信息
        @Bind(R.id.layout_head)
        LinearLayout layout_head;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_memo)
        TextView tv_memo;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
