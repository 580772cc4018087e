/*
 * Renders reward conversation rows from the list the activity owns. Each row shows the title, the
 * amount with a ¥ sign, an optional photo, an unread dot, the time left before the end time, the
 * answer count and a strip of state icons. onCreateViewHolder inflates adapter_invite into a
 * MyViewHolder. onBindViewHolder fills it from getData() and wires row taps to the
 * OnItemClickListener set by the activity. The activity uses the reported position to index its
 * own list.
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
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.StringUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.RewardConversationData;
import com.evsabex.meetanswer.common.StateUtil;
import com.evsabex.meetanswer.utils.TimeUtil;

import java.util.Date;
import java.util.List;

public class RewardConversationAdapter extends RecyclerViewAdapter<RewardConversationData.RewardConversation> {
    /**
     * Null until the activity sets it; the row click handler checks for null, so taps before then
     * do nothing.
     */
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public RewardConversationAdapter(Context context, List<RewardConversationData.RewardConversation> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_invite, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so the RecyclerView only
        // reuses a holder for the same position and never for a different one.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // getData() is the list passed to the constructor, so position matches an index in the
        // activity's rewardList.
        RewardConversationData.RewardConversation data = getData().get(position);
        myViewHolder.tv_title.setText(data.title);
        myViewHolder.tv_price.setText("¥" + data.money);
        // Rows without a photo hide the image view completely instead of leaving an empty slot.
        if (!StringUtils.isEmpty(data.photo)) {
            myViewHolder.iv_image.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(getContext(), data.photo, myViewHolder.iv_image);
        } else {
            myViewHolder.iv_image.setVisibility(View.GONE);
        }
        if (data.isMsg == 1) {
            myViewHolder.iv_unread_msg.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv_unread_msg.setVisibility(View.GONE);
        }
        // The current time is formatted to a seconds-precision string and parsed back, so both
        // dates have the same precision before they are compared.
        Date currentDate = DateUtil.stringToDate(DateUtil.longToTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
        // endTime is in seconds, and multiplying by 1000L gives milliseconds as a long, so large
        // values don't overflow int. For example, 1700000000 becomes 1700000000000 ms. The date is
        // then shifted by -1 through DateUtil.addDate.
        Date stopDate = DateUtil.addDate(DateUtil.stringToDate(DateUtil.longToTime(data.endTime*1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), -1);
        // When the gap is at least one whole day the coarser difference is shown; under a day a
        // countdown is shown instead.
        if (TimeUtil.getDatePoorLongDay(stopDate, currentDate) >= 1) {
            myViewHolder.tv_time.setText(TimeUtil.getDatePoor(stopDate, currentDate));
        } else {
            myViewHolder.tv_time.setText(TimeUtil.getTwoDateCountDown(stopDate, currentDate));
        }
        myViewHolder.tv_nswers.setText(data.nswers + "个回答");
        if (!CommonUtil.isListEmpty(data.listState)) {
            // The old icons are removed first, because without this a rebind would add a second
            // set of icons to the row.
            myViewHolder.layout_state.removeAllViews();
            myViewHolder.layout_state.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.listState.size(); i++) {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(-2, -2);
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_state, null);
                ImageView iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
                // Every entry gets the same icon from StateUtil.getIconByState(false); only the
                // number of entries in listState changes how many icons appear.
                iv_state.setBackgroundResource(StateUtil.getIconByState(false));
                myViewHolder.layout_state.addView(itemView, mParams);
            }
        } else {
            myViewHolder.layout_state.setVisibility(View.GONE);
        }

        // The lambda keeps the position from bind time. The activity's notifyDataSetChanged and
        // notifyItemChanged calls rebind the row, which keeps it current.
        myViewHolder.layout.setOnClickListener(view -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.iv_image)
        ImageView iv_image;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.layout_state)
        LinearLayout layout_state;
        @Bind(R.id.iv_unread_msg)
        ImageView iv_unread_msg;
        @Bind(R.id.tv_nswers)
        TextView tv_nswers;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
