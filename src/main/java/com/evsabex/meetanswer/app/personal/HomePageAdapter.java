/*
 * Fills RecyclerView rows for a personal home list whose layout is chosen by the type and state
 * given to the constructor. onBindViewHolder writes the title and then builds the bottom line. For
 * type 1 it shows the reward with either a countdown (state 1), the creation date (state 2), or
 * the answer count and date (any other state). For type 2 it joins price, support, opposition, Pj
 * and C counts with the date. A non-empty summary also shows the author header, and a tap on a row
 * sends its position to itemCilckListener.
 */
package com.evsabex.meetanswer.app.personal;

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
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.StringUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.personal.data.HomePageListData;
import com.evsabex.meetanswer.utils.PayUtils;
import com.evsabex.meetanswer.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class HomePageAdapter extends RecyclerViewAdapter<HomePageListData.HomePageList> {

    /**
     * Fixed in the constructor and read on every bind to choose which texts a row shows.
     */
    private int state, type;
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public HomePageAdapter(Context context, List<HomePageListData.HomePageList> data, int state, int type) {
        super(context, data);
        this.state = state;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates adapter_home_page, and MyViewHolder binds its fields through
        // ButterKnife.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_home_page, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final HomePageListData.HomePageList data = getData().get(position);
        myViewHolder.tv_title.setText(data.title);
        // Hidden by default and shown again only when the item has a summary.
        myViewHolder.layout_head.setVisibility(View.GONE);
        if (type == 2 && state == 5) {
        }
        if (type == 1) {
            if (state == 1) {
                // Amounts go through PayUtils.formatPrice, and the answer count is added only when
                // nswers is above zero.
                if (data.nswers > 0) {
                    myViewHolder.tv_bottom.setText("答谢金¥" + PayUtils.formatPrice(data.money) + " · " + data.nswers + "个回答");
                } else {
                    myViewHolder.tv_bottom.setText("答谢金¥" + PayUtils.formatPrice(data.money));
                }
                myViewHolder.tv_inprogress_time.setVisibility(View.VISIBLE);
                // sysTime and endTime are in seconds, so they are multiplied by 1000 to get
                // milliseconds; sysTime acts as now, and formatting and reparsing drops the
                // sub-second part.
                Date currentDate = DateUtil.stringToDate(DateUtil.longToTime(data.sysTime * 1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                Date stopDate = DateUtil.addDate(DateUtil.stringToDate(DateUtil.longToTime(data.endTime * 1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), 0);
                // This parse uses a minute pattern, so endDate drops seconds, unlike stopDate.
                Date endDate = DateUtil.stringToDate(DateUtil.longToTime(data.endTime * 1000L, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                // If at least one day is left, the text shows the days and hours, with the Chinese
                // units for day and hour; otherwise it shows the countdown text TimeUtil builds
                // from endDate.
                if (TimeUtil.getDatePoorLongDay(stopDate, currentDate) >= 1) {
                    myViewHolder.tv_inprogress_time.setText(TimeUtil.getDatePoorDay(stopDate, currentDate) + " 天 " + TimeUtil.getDatePoorHour(stopDate, currentDate) + " 时");
                } else {
                    myViewHolder.tv_inprogress_time.setText("" + TimeUtil.getTwoDateCountDown(endDate, currentDate));
                }
            } else if (state == 2) {
                // For state 2, the text shows the reward and the creation date as yyyy/MM/dd.
                myViewHolder.tv_bottom.setText("答谢金¥" + PayUtils.formatPrice(data.money) + " · " + DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd"));
            } else {
                // For any other type 1 state, the text shows the reward, then the answer count
                // only when it is positive, then the creation date.
                if (data.nswers > 0) {
                    myViewHolder.tv_bottom.setText("答谢金¥" + PayUtils.formatPrice(data.money) + " · " + data.nswers + "个回答 · " + DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd"));
                } else {
                    myViewHolder.tv_bottom.setText("答谢金¥" + PayUtils.formatPrice(data.money) + " · " + DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd"));
                }
            }
        } else if (type == 2) {
            // Each part ends with its own " · " separator and the date always comes last, so no
            // separator trails; for example, a price of 12.5 with 3 supports and all other counts
            // at 0 gives "售价¥12.50 · 3支持 · " followed by the date.
            String answerBottomText = "";
            // Always prints two decimals, so 12.5 becomes "12.50".
            DecimalFormat df = new DecimalFormat("0.00");
            // A price of zero leaves out the price segment entirely.
            if (data.price == 0) {
                answerBottomText = "";
            } else {
                answerBottomText = "售价¥" + df.format(data.price) + " · ";
            }
            // Counts are converted with Double.valueOf before the test, and only positive counts
            // are added.
            if (Double.valueOf(data.totalSupportNumber) > 0) {
                answerBottomText += data.totalSupportNumber + "支持 · ";
            }
            if (Double.valueOf(data.totalOppositionNumber) > 0) {
                answerBottomText += data.totalOppositionNumber + "反对 · ";
            }
            if (data.totalPjNumber > 0) {
                answerBottomText += data.totalPjNumber + "评论 · ";
            }
            if (data.totalCNumber > 0) {
                answerBottomText += data.totalCNumber + "喜欢 · ";
            }
            answerBottomText += DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd");
            myViewHolder.tv_bottom.setText(answerBottomText);
        }
        // A summary brings in the author header with avatar, nickname and memo; the mipmap
        // resource passed to ImageUtils.loadHead is the default head image.
        if (!StringUtils.isEmpty(data.summary)) {
            myViewHolder.tv_summary.setVisibility(View.VISIBLE);
            myViewHolder.tv_summary.setText(data.summary);
            myViewHolder.layout_head.setVisibility(View.VISIBLE);
            ImageUtils.loadHead(getContext(),data.userImg,myViewHolder.iv_head, R.mipmap.img_default_head_g);
            myViewHolder.tv_name.setText(data.nickName);
            myViewHolder.tv_memo.setText(data.memo);
        } else {
            myViewHolder.tv_summary.setVisibility(View.GONE);
        }
        // The final position captured at bind time is what the click reports.
        myViewHolder.layout.setOnClickListener((v) -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });
    }


    /**
     * Row views, filled in the constructor by ButterKnife.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_summary)
        TextView tv_summary;
        @Bind(R.id.tv_bottom)
        TextView tv_bottom;
        @Bind(R.id.layout_head)
        LinearLayout layout_head;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_memo)
        TextView tv_memo;
        @Bind(R.id.tv_inprogress_time)
        TextView tv_inprogress_time;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @Bind fields by calling HomePageAdapter$MyViewHolder$$ViewBinder.bind.
            ButterKnife.bind(this, view);
        }
    }
}
