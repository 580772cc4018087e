/*
 * Shows the current user's answers as RecyclerView rows, one per MyAnswerData.MyAnswer read
 * through the base class's getData(). onCreateViewHolder inflates adapter_my_answer into a
 * MyViewHolder whose fields ButterKnife fills. onBindViewHolder then writes into the row the
 * title, the summary or a takedown notice, the user's own avatar, name and memo, a state badge,
 * price and income text, the comment count and the date. Row taps go to the listener set through
 * setItemCilckListener, which receives only the tapped position.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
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
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.SPUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.MyAnswerData;
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.List;

/**
 * 我的回答列表
 */

public class MyAnswerAdapter extends RecyclerViewAdapter<MyAnswerData.MyAnswer> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_my_answer,parent,false));
    }

    /**
     * Returning the position makes every row its own view type, so a recycled holder is only
     * reused for the same position; onCreateViewHolder ignores viewType and always builds the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder myViewHolder= (MyViewHolder) holder;
        MyAnswerData.MyAnswer answer=getData().get(position);
        myViewHolder.tv_title.setText(answer.title);
        // The head block is hidden first and shown only in the normal branch, so a reused holder
        // cannot keep a head from an earlier bind on a reported row.
        myViewHolder.layout_head.setVisibility(View.GONE);
        // The answer's own report flag is checked before the question's, so when both equal 1 the
        // answer-takedown notice wins.
        if (answer.nbeenReport==1){
            //回答被举报
            myViewHolder.tv_summary.setText("回答因涉及违规，已被屏蔽下架");
        }else if (answer.beenReport==1){
            //问题被举报
            myViewHolder.tv_summary.setText("参与的提问因涉及违规，已被屏蔽下架");
        }else {
            myViewHolder.tv_summary.setText(answer.summary);
            myViewHolder.layout_head.setVisibility(View.VISIBLE);
            // Avatar and nickname come from the logged-in user rather than from the answer, so
            // every normal row shows the same person.
            ImageUtils.loadHead(getContext(),UserManager.getInstance().getUserBean().getData().getUserImg(),
                    myViewHolder.iv_head,R.mipmap.img_default_head_g);
            myViewHolder.tv_name.setText(UserManager.getInstance().getUserBean().getData().getNickName());
            // The memo comes from a cached UserHomeBean stored under "user_data"/"myUserHomeBean";
            // if that bean or its data is missing, tv_memo is left as it was.
            UserHomeBean bean=SPUtils.getObject("user_data","myUserHomeBean",UserHomeBean.class);
            if(bean!=null&&bean.getData() != null){
                myViewHolder.tv_memo.setText(bean.getData().getMemo());
            }
        }
        //回答状态
        myViewHolder.iv_state.setVisibility(View.GONE);
        myViewHolder.tv_state.setVisibility(View.GONE);
        switch (answer.stpState){
            case 1://采纳
                myViewHolder.iv_state.setVisibility(View.VISIBLE);
                myViewHolder.tv_state.setVisibility(View.VISIBLE);
                myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_adopt);
                myViewHolder.tv_state.setText("已采纳");
                myViewHolder.tv_state.setTextColor(Color.parseColor("#0A7BF8"));
                break;
            case 2://未采纳
                myViewHolder.iv_state.setVisibility(View.VISIBLE);
                myViewHolder.tv_state.setVisibility(View.VISIBLE);
                myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_unadopt);
                myViewHolder.tv_state.setText("未采纳");
                myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
                break;
            case 3://未查看
            // State 6 falls through to the same not-viewed badge as state 3.
            case 6:
                myViewHolder.iv_state.setVisibility(View.VISIBLE);
                myViewHolder.tv_state.setVisibility(View.VISIBLE);
                myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_nomark);
                myViewHolder.tv_state.setText("未查看");
                myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
                break;
            case 4://查看中
                myViewHolder.iv_state.setVisibility(View.VISIBLE);
                myViewHolder.tv_state.setVisibility(View.VISIBLE);
                myViewHolder.iv_state.setImageResource(R.mipmap.list_icon_see);
                myViewHolder.tv_state.setText("查看中");
                myViewHolder.tv_state.setTextColor(Color.parseColor("#868B95"));
                break;
        }
        //未查看和查看中不显示金额
        if (answer.stpState!=3&&answer.stpState!=4){
            // With both a price and a bonus, both segments are shown, each followed by the " · "
            // separator, and rewardMoney is not added.
            if (answer.price>0&&answer.bonus>0){
                myViewHolder.tv_price.setText("售价"+"¥"+answer.price+" · "+"收入"+"¥"+answer.bonus+" · ");
            }else if (answer.price>0){
                myViewHolder.tv_price.setText("售价"+"¥"+answer.price+" · ");
            }else if (answer.bonus>0){
                // rewardMoney is added only in this income-only branch, for example bonus 5 with
                // rewardMoney 2.5 gives 收入¥7.5 · .
                myViewHolder.tv_price.setText("收入"+"¥"+(answer.bonus+Double.valueOf(answer.rewardMoney))+" · ");
            }
        }
        // For example, totalPjNumber 3 shows "3评论 · "; zero hides the view so a recycled row does
        // not keep an old count.
        if (answer.totalPjNumber>0){
            myViewHolder.tv_pj.setVisibility(View.VISIBLE);
            myViewHolder.tv_pj.setText(answer.totalPjNumber+"评论"+" · ");
        }else {
            myViewHolder.tv_pj.setVisibility(View.GONE);
        }
        // createTime is in seconds and is turned into milliseconds; the long literal keeps the
        // product from overflowing int, for example 1,000,000,000 s becomes 1,000,000,000,000 ms.
        myViewHolder.tv_time.setText(DateUtil.longToTime(answer.createTime*1000L,"yyyy/MM/dd"));
        // The lambda captures the position of this bind, and a tap is ignored while no listener is
        // set.
        myViewHolder.layout.setOnClickListener(view -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
    }

    /**
     * The fields have package access so the generated binder in the same package can assign and
     * clear them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_summary)
        TextView tv_summary;
        @Bind(R.id.iv_unread)
        ImageView iv_unread;
        @Bind(R.id.iv_state)
        ImageView iv_state;
        @Bind(R.id.tv_state)
        TextView tv_state;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_income)
        TextView tv_income;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_pj)
        TextView tv_pj;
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
            // Runs MyAnswerAdapter$MyViewHolder$$ViewBinder.bind on itemView, so every field is
            // set before the holder is returned.
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Stays null until setItemCilckListener is called; row taps do nothing while it is null.
     */
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }
    /**
     * Hands the context and answer list to the base adapter, from which onBindViewHolder reads
     * them through getContext() and getData().
     */
    public MyAnswerAdapter(Context context, List<MyAnswerData.MyAnswer> data){
        super(context,data);

    }
}
