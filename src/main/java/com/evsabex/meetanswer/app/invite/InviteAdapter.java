/*
 * Shows reward-library entries as RecyclerView rows, filling each row from one
 * RewardLibraryData.RewardList item. onCreateViewHolder inflates the row layout into a
 * MyViewHolder. onBindViewHolder writes the title with the search keyword highlighted, the price,
 * three ratios, an optional picture, the answer count, the time left and a strip of state icons.
 * The keyword from setKeyWord and the listener from setItemCilckListener are read on every bind,
 * so a change only shows after the owner calls notifyDataSetChanged.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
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
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.StringUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.RewardLibraryData;
import com.evsabex.meetanswer.common.StateUtil;
import com.evsabex.meetanswer.utils.AppUtil;
import com.evsabex.meetanswer.utils.PayUtils;
import com.evsabex.meetanswer.utils.TimeUtil;

import java.util.Date;
import java.util.List;

public class InviteAdapter extends RecyclerViewAdapter<RewardLibraryData.RewardList>{
    private OnItemClickListener itemCilckListener;
    /**
     * An empty keyword is contained in every title, so the highlight branch runs with a
     * zero-length match and the title text reads unchanged.
     */
    private String keyWord = "";

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public InviteAdapter(Context context, List<RewardLibraryData.RewardList> data) {
        super(context, data);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_invite, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so RecyclerView only gives a recycled holder
        // back to the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        RewardLibraryData.RewardList data = getData().get(position);
        if(data.title!=null){
            // Only the first match is coloured. Example: for title "abcab" and keyword "ab", index
            // is 0 and len is 2, giving "" + <font color=#0A7BF8>ab</font> + "cab".
            if(data.title.contains(keyWord)){
                int index = data.title.indexOf(keyWord);
                int len = keyWord.length();
                Spanned temp = Html.fromHtml(data.title.substring(0, index)+"<font color=#0A7BF8>"+data.title.substring(index, index+len)+"</font>"+data.title.substring(index+len));
                myViewHolder.tv_title.setText(temp);
            }else{
                myViewHolder.tv_title.setText(data.title);
            }
        }else{
            myViewHolder.tv_title.setText("");
        }
        myViewHolder.tv_introduction.setText(data.introduction);
        myViewHolder.tv_price.setText("¥" + PayUtils.formatPrice(data.money));
        // Each ratio falls back to the literal "0%" when its denominator is zero, so AppUtil is
        // never asked to divide by zero.
        myViewHolder.tv_quotient_finishs.setText(data.questions == 0 ? "0%" : "" + AppUtil.getPercentByInteger(data.finishs, data.questions));
        myViewHolder.tv_quotient_acceptances.setText(data.views == 0 ? "0%" : "" + AppUtil.getPercentByInteger(data.acceptances, data.views));
        myViewHolder.tv_quotient_reward.setText(data.rewardMoney == 0 ? "0%" : "" + AppUtil.getPercentByDouble(data.rewardFinishMoney, data.rewardMoney));
        // Both branches set the line limit because a holder can be rebound. With a picture the
        // title gets three lines; without one, the image is removed from the layout and the title
        // is capped at two lines.
        if (!StringUtils.isEmpty(data.photo)) {
            myViewHolder.tv_title.setMaxLines(3);
            myViewHolder.iv_image.setVisibility(View.VISIBLE);
            ImageUtils.loadCircleConnerImage(getContext(), data.photo, myViewHolder.iv_image);
        }else {
            myViewHolder.tv_title.setMaxLines(2);
            myViewHolder.iv_image.setVisibility(View.GONE);
        }

        // The dot separator and the count appear only for a positive count.
        if(data.nswers>0){
            myViewHolder.tv_nswers.setText(" · "+data.nswers+"个回答");
        }else {
            myViewHolder.tv_nswers.setText("");
        }

        // sysTime and endTime are multiplied by 1000L as long values before formatting. The round
        // trip through the formatted string drops anything below a second, and the end date is
        // then shifted by -1 through DateUtil.addDate.
        Date currentDate = DateUtil.stringToDate(DateUtil.longToTime(data.sysTime * 1000L, "yyyy-MM-dd HH:mm:ss"),
                "yyyy-MM-dd HH:mm:ss");
        Date stopDate = DateUtil.addDate(DateUtil.stringToDate(DateUtil.longToTime(data.endTime * 1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), -1);

        // A result of at least 1 from getDatePoorLongDay selects the getDatePoor text; anything
        // smaller shows the getTwoDateCountDown countdown.
        if (TimeUtil.getDatePoorLongDay(stopDate, currentDate) >= 1) {
            myViewHolder.tv_time.setText(TimeUtil.getDatePoor(stopDate, currentDate));
        } else {
            myViewHolder.tv_time.setText(TimeUtil.getTwoDateCountDown(stopDate, currentDate));
        }

        if (!CommonUtil.isListEmpty(data.listState)) {
            // Old icons are removed first because the holder may still carry icons from an earlier
            // bind. One icon is then added per listState entry, each drawn with the icon for state
            // false.
            myViewHolder.layout_state.removeAllViews();
            myViewHolder.layout_state.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.listState.size(); i++) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_state, null);
                ImageView iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
                iv_state.setBackgroundResource(StateUtil.getIconByState(false));
                myViewHolder.layout_state.addView(itemView, mParams);
            }
        } else {
            myViewHolder.layout_state.setVisibility(View.GONE);
        }

        // The lambda captures the bind-time position. The listener field is read at click time, so
        // a listener set after binding is still called.
        myViewHolder.layout.setOnClickListener(view -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_image)
        ImageView iv_image;
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_introduction)
        TextView tv_introduction;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.layout_state)
        LinearLayout layout_state;
        @Bind(R.id.tv_quotient_finishs)
        TextView tv_quotient_finishs;
        @Bind(R.id.tv_quotient_acceptances)
        TextView tv_quotient_acceptances;
        @Bind(R.id.tv_quotient_reward)
        TextView tv_quotient_reward;
        @Bind(R.id.tv_nswers)
        TextView tv_nswers;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
