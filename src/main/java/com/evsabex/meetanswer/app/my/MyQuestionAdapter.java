/*
 * Fills a RecyclerView with the user's questions, one row per MyQuestion from getData(). A single
 * state value, fixed in the constructor, decides for every row which summary text and status panel
 * appear. State 1 shows a countdown to the end time and the answer count, 2 an adopted panel plus
 * the answerer's header, and 3 or 4 a shared not-adopted panel. onCreateViewHolder inflates the
 * row and MyViewHolder binds its views through ButterKnife. onBindViewHolder then fills those
 * views, rebuilds a strip of per-answer icons, and forwards row taps to an optional
 * OnItemClickListener.
 */
package com.evsabex.meetanswer.app.my;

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
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.MyQuestionData;
import com.evsabex.meetanswer.common.StateUtil;
import com.evsabex.meetanswer.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class MyQuestionAdapter extends RecyclerViewAdapter<MyQuestionData.MyQuestion> {

    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private  OnItemClickListener itemCilckListener;
    /**
     * Chooses the layout for every row: 1, 2, 3 and 4 each select a panel, while any other value
     * shows no panel and hides the summary.
     */
    private int state;
    /**
     * Formats amounts with exactly two decimals, so 5 becomes "5.00" and 3.5 becomes "3.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * There is no setter for state, so showing a different list state needs a new adapter.
     */
    public MyQuestionAdapter(Context context, List<MyQuestionData.MyQuestion> data, int state) {
        super(context, data);
        this.state=state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it here.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(
                R.layout.adapter_my_question, parent, false));
    }

    /**
     * Gives each position its own view type, so a holder created for one row is not handed to a
     * different position. This matters because binding switches panels to VISIBLE and never back.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final MyQuestionData.MyQuestion data = getData().get(position);
        myViewHolder.tv_title.setText(data.title);//标题

        // Hidden by default; only an unreported row in state 2 turns it on again.
        myViewHolder.layout_head.setVisibility(View.GONE);
        // A reported question (beenReport == 1) gets a fixed notice in place of any summary,
        // whatever the state, and its header stays hidden.
        if(data.beenReport==1){
            myViewHolder.tv_summary.setText("该提问因涉及违规被举报，已被屏蔽下架");
        }else {
            if(state==1){
                myViewHolder.tv_summary.setText(data.memo);
            }else if(state==2){
                myViewHolder.tv_summary.setText(data.summary);
                myViewHolder.layout_head.setVisibility(View.VISIBLE);
                ImageUtils.loadHead(getContext(), data.userImg, myViewHolder.iv_head, R.mipmap.img_default_head_g);
                myViewHolder.tv_name.setText(data.realName);
                myViewHolder.tv_memo.setText(data.umemo);
            }else {
                myViewHolder.tv_summary.setVisibility(View.GONE);
            }
        }


        if(state==1){//进行中
            myViewHolder.layout_inProgress.setVisibility(View.VISIBLE);
            // Formatting now to whole seconds and parsing it back drops the milliseconds, so
            // 12:00:00.750 becomes 12:00:00 before comparing.
            Date currentDate=DateUtil.stringToDate(DateUtil.longToTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
            // endTime is in seconds. Multiplying by the long 1000L keeps large values from
            // overflowing int; 3,000,000 seconds already gives 3,000,000,000 ms, past
            // Integer.MAX_VALUE.
            Date stopDate= DateUtil.addDate(DateUtil.stringToDate(DateUtil.longToTime(data.endTime*1000L,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss"),0);

            // If getDatePoorLongDay reports at least 1 remaining day, getDatePoor formats the gap.
            // Otherwise an expired question shows "00:00:00" and a live one shows
            // getTwoDateCountDown.
            if(TimeUtil.getDatePoorLongDay(stopDate,currentDate)>=1){
                myViewHolder.tv_inProgress_time.setText(TimeUtil.getDatePoor(stopDate,currentDate));
            }else{
                if(currentDate.getTime()>stopDate.getTime()){
                    myViewHolder.tv_inProgress_time.setText("00:00:00");
                }else{
                    myViewHolder.tv_inProgress_time.setText(TimeUtil.getTwoDateCountDown(stopDate,currentDate));
                }

            }
            myViewHolder.tv_inProgress_date.setVisibility(View.GONE);
            myViewHolder.tv_inProgress_ans_num.setVisibility(View.VISIBLE);
            myViewHolder.tv_inProgress_ans_num.setText(data.nswers+"个回答");
            myViewHolder.tv_inProgress_date.setText(DateUtil.longToTime(data.updateTime*1000L,"yyyy/MM/dd"));
            // Prefixes the reward with the ¥ sign after two-decimal formatting, so a money of 5
            // displays as ¥5.00 after the leading label.
            myViewHolder.tv_inProgress_money.setText("答谢金\u00a5"+df.format(data.money));
        }else if(state==2){//已采纳
            myViewHolder.layout_adopted.setVisibility(View.VISIBLE);
            myViewHolder.tv_adopted_time.setText(DateUtil.longToTime(data.updateTime*1000L,"yyyy/MM/dd"));
            // Joins the reward and the bonus with " · ", both formatted by df.
            myViewHolder.tv_adopted_buyTotal.setText("答谢金\u00a5"+df.format(data.money)+" · "+"分红\u00a5"+df.format(data.bonus));
        }else if(state==3||state==4){//未采纳
            myViewHolder.layout_notAdopted.setVisibility(View.VISIBLE);
            myViewHolder.tv_notAdopted_time.setText(DateUtil.longToTime(data.updateTime*1000L,"yyyy/MM/dd"));
            myViewHolder.tv_notAdopted_money.setText("答谢金\u00a5"+df.format(data.money)+" · "+data.nswers+"个回答");
        }

        //点击事件
        myViewHolder.layout.setOnClickListener(view -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });

        if(!CommonUtil.isListEmpty(data.ansList)){
            // Clears the strip first so rebinding the same holder does not stack a second set of
            // icons.
            myViewHolder.layout_state.removeAllViews();
            myViewHolder.layout_state.setVisibility(View.VISIBLE);
            // Adds one icon per answer, in ansList order, each wrapped to its content size by
            // mParams.
            for (int i=0;i<data.ansList.size();i++){
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // In state 1 every icon uses the plain view_state layout with
                // getIconByState(false), and adopted answers are not highlighted.
                if(state==1){
                    View v= (LayoutInflater.from(getContext()).inflate(R.layout.view_state, null));
                    ImageView iv_state=(ImageView) v.findViewById(R.id.iv_state);
                    iv_state.setBackgroundResource(StateUtil.getIconByState(false));
                    myViewHolder.layout_state.addView(v,mParams);
                }else {
                    //查找是否採纳
                     if(data.nid!=null&&data.nid.equals(   data.ansList.get(i).id )){
                         View v=(LayoutInflater.from(getContext()).inflate(R.layout.view_state_current, null));
                         ImageView iv_state=(ImageView) v.findViewById(R.id.iv_state);
                         iv_state.setBackgroundResource(StateUtil.getIconByState(true));
                         myViewHolder.layout_state.addView(v,mParams);
                     }else {
                         View v=(LayoutInflater.from(getContext()).inflate(R.layout.view_state, null));
                         ImageView iv_state=(ImageView) v.findViewById(R.id.iv_state);
                         iv_state.setBackgroundResource(StateUtil.getIconByState(false));
                         myViewHolder.layout_state.addView(v,mParams);
                     }
                }
            }
        }else {
            // A row with no answers hides the strip entirely.
            myViewHolder.layout_state.setVisibility(View.GONE);
        }

    }

    /**
     * ButterKnife fills the fields in the constructor, and they are package-private because the
     * binder in this package assigns them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;//提问标题
        @Bind(R.id.tv_summary)
        TextView tv_summary;//提问摘要
        @Bind(R.id.layout_state)
        LinearLayout layout_state;//状态条
        @Bind(R.id.iv_unread)
        ImageView iv_unread;//未读

        @Bind(R.id.layout_inProgress)
        LinearLayout layout_inProgress;//进行中
        @Bind(R.id.tv_inProgress_money)
        TextView tv_inProgress_money;//金钱数
        @Bind(R.id.tv_inProgress_time)
        TextView tv_inProgress_time;//倒计时
        @Bind(R.id.tv_inProgress_date)
        TextView tv_inProgress_date;//更新时间
        @Bind(R.id.tv_inProgress_ans_num)
        TextView tv_inProgress_ans_num;//回答个数
        @Bind(R.id.layout_notAdopted)
        LinearLayout layout_notAdopted;//时间到(未采纳)
        @Bind(R.id.tv_notAdopted_time)
        TextView tv_notAdopted_time;//更新时间
        @Bind(R.id.tv_notAdopted_money)
        TextView tv_notAdopted_money;//金钱数&回答个数
        @Bind(R.id.layout_notAnswered)
        LinearLayout layout_notAnswered;//时间到(未作答)
        @Bind(R.id.tv_notAnswered_time)
        TextView tv_notAnswered_time;//更新时间
        @Bind(R.id.tv_notAnswered_money)
        TextView tv_notAnswered_money;//金钱数&回答个数
        @Bind(R.id.layout_notApproved)
        LinearLayout layout_notApproved;//待审核
        @Bind(R.id.tv_notApproved_time)
        TextView tv_notApproved_time;//更新时间
        @Bind(R.id.tv_notApproved_money)
        TextView tv_notApproved_money;//金钱数&回答个数
        @Bind(R.id.layout_adopted)
        LinearLayout layout_adopted;//已采纳
        @Bind(R.id.tv_adopted_time)
        TextView tv_adopted_time;//更新时间
        @Bind(R.id.tv_adopted_buyTotal)
        TextView tv_adopted_buyTotal;//金钱数

        @Bind(R.id.layout_head)
        LinearLayout layout_head;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_memo)
        TextView tv_memo;


        public MyViewHolder(View view) {
            super(view);
            // Must run before onBindViewHolder reads any field, since every view reference starts
            // out null.
            ButterKnife.bind(this, view);
        }

    }
}
