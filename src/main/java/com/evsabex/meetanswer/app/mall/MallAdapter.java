/*
 * Binds mall list items to RecyclerView rows. Each row is inflated from one layout that holds two
 * cards, and only one card is shown at a time. onBindViewHolder reads the item at the position,
 * picks the question card when dataType is 1 and the answer card otherwise, then fills that card's
 * text, images, counters and click handlers. The keyword from setKeyWord is shared by every bind
 * and highlighted in titles. The listener from setItemCilckListener receives the bound position.
 * Neither setter notifies the adapter, so rows already bound keep their old state until they are
 * bound again.
 */
package com.evsabex.meetanswer.app.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.evsabex.meetanswer.app.invite.InviteDetailActivity;
import com.evsabex.meetanswer.app.mall.data.AnswerLibraryData;
import com.evsabex.meetanswer.common.StateUtil;
import com.evsabex.meetanswer.utils.AppUtil;
import com.evsabex.meetanswer.utils.PayUtils;
import com.evsabex.meetanswer.utils.TimeUtil;

import java.util.Date;
import java.util.List;

/**
 * 商城
 */
public class MallAdapter extends RecyclerViewAdapter<AnswerLibraryData.AnswerLibrary> {

    private int type;
    /**
     * Receives the adapter position when a card's outer layout is tapped. It may stay null, in
     * which case taps on the card body do nothing.
     */
    private OnItemClickListener itemCilckListener;
    /**
     * Starts empty so the String.contains and indexOf calls in the highlight code get a non-null
     * argument; passing null to setKeyWord would make those calls throw. With the empty default,
     * every non-null title takes the highlight branch with an empty highlighted span, because
     * contains("") is true and indexOf gives 0.
     */
    private String keyWord = "";

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public MallAdapter(Context context, List<AnswerLibraryData.AnswerLibrary> data, int type) {
        super(context, data);
        this.type = type;
    }

    /**
     * Takes effect only for rows bound after the call; rows already on screen keep their previous
     * highlighting.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while RecyclerView itself does the attaching.
        return new MyViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.adapter_mall, viewGroup, false)
        );
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position and creates a new holder for each new position.
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        final AnswerLibraryData.AnswerLibrary data = getData().get(i);
        // Both cards sit in every row, so each branch sets the visibility of both layout1 and
        // layout2.
        if (data.dataType == 1) {//问答列表
            holder.layout1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.VISIBLE);
            if (data.title != null) {
                // Only the first occurrence of the keyword is highlighted.
                if (data.title.contains(keyWord)) {
                    // 高亮关键字
                    int index = data.title.indexOf(keyWord);
                    int len = keyWord.length();
                    // Example: title "my cook book" with keyword "cook" gives index 3 and len 4.
                    // "my " and " book" are HTML-escaped, and "cook" is wrapped in the blue font
                    // tag. The escaping keeps markup characters in the title from being parsed by
                    // Html.fromHtml.
                    Spanned temp = Html.fromHtml(TextUtils.htmlEncode(data.title.substring(0, index))
                            + "<font color=#0A7BF8>"
                            + TextUtils.htmlEncode(data.title.substring(index, index + len))
                            + "</font>"
                            + TextUtils.htmlEncode(data.title.substring(index + len)));
                    holder.tv_title2.setText(temp);
                } else {
                    holder.tv_title2.setText(data.title);
                }
            } else {
                // A null title clears the text so the view never keeps a title from an earlier
                // bind.
                holder.tv_title2.setText("");
            }
            holder.tv_introduction.setText(data.introduction);
            holder.tv_price.setText("¥" + PayUtils.formatPrice(data.money));
            // Each ratio guards its denominator: a zero count of questions, views or reward money
            // shows "0%" instead of calling the percent helper with zero. The helper's result is
            // appended to "" to make text, so in the non-zero case any percent sign comes from the
            // helper itself.
            holder.tv_quotient_finishs.setText((data.questions == 0) ? "0%" :
                    AppUtil.getPercentByInteger(data.finishs, data.questions) + "");
            holder.tv_quotient_acceptances.setText((data.views == 0) ? "0%" :
                    AppUtil.getPercentByInteger(data.acceptances, data.views) + "");
            holder.tv_quotient_reward.setText((data.rewardMoney == 0) ? "0%" :
                    AppUtil.getPercentByDouble(data.rewardFinishMoney, data.rewardMoney) + "");

            // With a photo, the title may take three lines beside the image; without one it is
            // held to two.
            if (!StringUtils.isEmpty(data.photo)) {
                holder.tv_title2.setMaxLines(3);
                holder.iv_image2.setVisibility(View.VISIBLE);
                ImageUtils.loadCircleConnerImage(getContext(), data.photo, holder.iv_image2);
            } else {
                holder.tv_title2.setMaxLines(2);
                holder.iv_image2.setVisibility(View.GONE);
            }

            // For 3 answers this shows " · 3个回答"; zero or negative counts leave the view blank.
            if (data.nswers > 0) {
                holder.tv_nswers.setText(" · " + data.nswers + "个回答");
            } else {
                holder.tv_nswers.setText("");
            }

            // Server times are in seconds and are multiplied by 1000L in long arithmetic to get
            // milliseconds. They are then formatted and parsed back into a Date, which truncates
            // to whole seconds here and to whole minutes for endDate below.
            Date currentDate = DateUtil.stringToDate(DateUtil.longToTime(
                    data.sysTime * 1000L,
                    "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            // stopDate is the creation time shifted by 7 through DateUtil.addDate. It is compared
            // with the server time in sysTime, not with the device clock.
            Date stopDate = DateUtil.addDate(DateUtil.stringToDate(DateUtil.longToTime(
                    data.createTime * 1000L,
                    "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), 7);

            Date endDate = DateUtil.stringToDate(DateUtil.longToTime(
                    data.endTime * 1000L,
                    "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");


            // When TimeUtil reports at least 1 between stopDate and the server time, the gap to
            // stopDate is shown. Otherwise the view shows a countdown between the server time and
            // endDate.
            if (TimeUtil.getDatePoorLongDay(stopDate, currentDate) >= 1) {
                holder.tv_time.setText(TimeUtil.getDatePoor(stopDate, currentDate));
            } else {
                holder.tv_time.setText(TimeUtil.getTwoDateCountDown(endDate, currentDate));
            }

            if (!CommonUtil.isListEmpty(data.listState)) {
                // The container is emptied first because a holder can be bound more than once;
                // without this, icons would pile up across binds.
                holder.layout_state.removeAllViews();
                holder.layout_state.setVisibility(View.VISIBLE);

                for (int j = 0; j < data.listState.size(); j++) {
                    // Explicit WRAP_CONTENT params are needed because the icon view is inflated
                    // with no parent, so the size attributes on its root element are not applied.
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    View itemView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_state, null);
                    ImageView iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
                    // Every entry gets the icon for state false and the entry itself is not read,
                    // so only the number of entries affects what is drawn.
                    iv_state.setBackgroundResource(StateUtil.getIconByState(false));
                    holder.layout_state.addView(itemView, mParams);
                }
            } else {
                holder.layout_state.setVisibility(View.GONE);
            }

            // The lambda captures i, so the listener receives the position as it was at bind time.
            holder.layout2.setOnClickListener(v -> {
                if (itemCilckListener != null) {
                    itemCilckListener.onItemClick(i);
                }
            });
        } else {
            holder.layout1.setVisibility(View.VISIBLE);
            holder.layout2.setVisibility(View.GONE);

            if (data.title != null) {
                if (data.title.contains(keyWord)) {
                    // 高亮关键字
                    int index = data.title.indexOf(keyWord);
                    int len = keyWord.length();
                    Spanned temp = Html.fromHtml(TextUtils.htmlEncode(data.title.substring(0, index))
                            + "<font color=#0A7BF8>"
                            + TextUtils.htmlEncode(data.title.substring(index, index + len))
                            + "</font>"
                            + TextUtils.htmlEncode(data.title.substring(index + len)));
                    holder.tv_title.setText(temp);
                } else {
                    holder.tv_title.setText(data.title);
                }
            } else {
                holder.tv_title.setText("");
            }

            // Hidden first, then shown again below when there is a summary or an author name to
            // display.
            holder.layout_head.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.summary)) {
                // All whitespace is stripped and written back into the list item, so later binds
                // of the same item see the stripped text. A summary made only of whitespace passes
                // the check above but becomes empty here. The footer below then takes the
                // empty-summary branch while the head row stays visible.
                data.summary = data.summary.replaceAll("\\s*", "");
                holder.tv_summary.setText(data.summary);
                holder.layout_head.setVisibility(View.VISIBLE);
                ImageUtils.loadHead(getContext(), data.userImg, holder.iv_head, R.mipmap.img_default_head_g);

                holder.tv_name.setText(data.nickName);
                holder.tv_memo.setText(data.memo);
                // A summary is limited to two lines; without one, the introduction fills this slot
                // and may take up to nine.
                holder.tv_summary.setMaxLines(2);
            } else {

                // 答主
                if (!TextUtils.isEmpty(data.nickName)) {
                    holder.layout_head.setVisibility(View.VISIBLE);
                    ImageUtils.loadHead(getContext(), data.userImg, holder.iv_head, R.mipmap.img_default_head_g);

                    holder.tv_name.setText(data.nickName);
                    holder.tv_memo.setText(data.memo);
                } else {
                    holder.layout_head.setVisibility(View.GONE);
                }

                holder.tv_summary.setText(data.introduction);
                holder.tv_summary.setMaxLines(9);
            }

            // Rereads the possibly stripped summary, which decides between the counter footer and
            // the date-and-views footer.
            if (!TextUtils.isEmpty(data.summary)) {
                // showNum counts how many of price, support, opposition, comments and likes are
                // shown. views stays empty, so the price text is either "" or "售价¥" plus the
                // formatted price and two spaces.
                int showNum = 0;
                String views = "";
                if (data.price == 0) {
                    //免费
                    holder.tv_price_money.setText(views + "");
                } else {
                    showNum++;
                    holder.tv_price_money.setText("售价¥" + PayUtils.formatPrice(data.price) + views + "  ");
                }

                if (Double.valueOf(data.totalSupportNumber) > 0) {
                    showNum++;
                    holder.tv_support.setVisibility(View.VISIBLE);
                    holder.tv_support.setText(data.totalSupportNumber + "支持  ");
                } else {
                    holder.tv_support.setVisibility(View.GONE);
                }

                if (Double.valueOf(data.totalOppositionNumber) > 0) {
                    showNum++;
                    holder.tv_oppositio.setVisibility(View.VISIBLE);
                    holder.tv_oppositio.setText(data.totalOppositionNumber + "反对  ");
                } else {
                    holder.tv_oppositio.setVisibility(View.GONE);
                }

                if (data.totalPjNumber > 0) {
                    showNum++;
                    holder.tv_pj.setVisibility(View.VISIBLE);
                    holder.tv_pj.setText(data.totalPjNumber + "评论  ");
                } else {
                    holder.tv_pj.setVisibility(View.GONE);
                }

                if (data.totalCNumber > 0) {
                    showNum++;
                    holder.tv_collect.setVisibility(View.VISIBLE);
                    holder.tv_collect.setText(data.totalCNumber + "喜欢");
                } else {
                    holder.tv_collect.setVisibility(View.GONE);
                }

                // When none of the five counters is shown, the price slot shows the creation date
                // as yyyy/MM/dd so the footer is not blank.
                if (showNum == 0) {
                    holder.tv_price_money.setText(DateUtil.longToTime(
                            data.createTime * 1000L,
                            "yyyy/MM/dd"));
                }
            } else {
                //摘要为空
                holder.tv_price_money.setText(
                        DateUtil.longToTime(
                                data.createTime * 1000L,
                                "yyyy/MM/dd"
                        )
                                + "  "
                                + data.views + "浏览");
            }
            // The answer image is shown only when answerImg is non-empty and is hidden otherwise,
            // so a reused view does not keep an old picture.
            if (!StringUtils.isEmpty(data.answerImg)) {
                holder.iv_image.setVisibility(View.VISIBLE);
                ImageUtils.loadCircleConnerImage(getContext(), data.answerImg, holder.iv_image);
            } else {
                holder.iv_image.setVisibility(View.GONE);
            }
            // Taps on the title open InviteDetailActivity for the item's id. The title handles its
            // own clicks, so those taps do not reach the layout1 listener below, which covers the
            // rest of the card.
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InviteDetailActivity.jumpActivity(getContext(), data.id);
                }
            });
            holder.layout1.setOnClickListener(v -> {
                if (itemCilckListener != null) {
                    itemCilckListener.onItemClick(i);
                }
            });
        }

    }

    /**
     * Holds the views of both cards for one row. The fields are package-private so the ViewBinder
     * in the same package can assign them, and ButterKnife.bind fills all of them in the
     * constructor before any onBindViewHolder call.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout1)
        LinearLayout layout1;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_summary)
        TextView tv_summary;
        @Bind(R.id.tv_price_money)
        TextView tv_price_money;
        @Bind(R.id.tv_support)
        TextView tv_support;
        @Bind(R.id.tv_oppositio)
        TextView tv_oppositio;
        @Bind(R.id.tv_pj)
        TextView tv_pj;
        @Bind(R.id.tv_collect)
        TextView tv_collect;
        @Bind(R.id.iv_image)
        ImageView iv_image;

        /**
         * Author row: avatar, name and memo, shown only on the answer card.
         */
        @Bind(R.id.layout_head)
        LinearLayout layout_head;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_memo)
        TextView tv_memo;

        /**
         * Question card views, used when dataType is 1.
         */
        @Bind(R.id.layout2)
        LinearLayout layout2;
        @Bind(R.id.tv_title2)
        TextView tv_title2;
        @Bind(R.id.tv_introduction)
        TextView tv_introduction;
        @Bind(R.id.iv_image2)
        ImageView iv_image2;

        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_nswers)
        TextView tv_nswers;
        /**
         * Refilled on each bind with one state icon per listState entry, or hidden when the list
         * is empty.
         */
        @Bind(R.id.layout_state)
        LinearLayout layout_state;
        @Bind(R.id.tv_quotient_finishs)
        TextView tv_quotient_finishs;
        @Bind(R.id.tv_quotient_acceptances)
        TextView tv_quotient_acceptances;
        @Bind(R.id.tv_quotient_reward)
        TextView tv_quotient_reward;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
