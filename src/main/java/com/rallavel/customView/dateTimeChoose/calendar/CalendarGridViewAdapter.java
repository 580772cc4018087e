/*
 * Builds the 42 day cells of one month page in a date picker's calendar grid, and turns a tap on a
 * cell into chosen start, end or single dates. The constructor moves the given start Calendar back
 * to the Sunday on or before the month's first day and fills six weeks of dates. getView colours
 * each cell by month, selection and today, then applies the optional clickable-list and
 * back-dating rules, with later steps overriding earlier ones. A tap runs onDateClickEvent, which
 * writes the chosen values into static fields of DialogDateTimeChooseView according to chooseType,
 * updates the title or start/end text views, marks the cell and refreshes the adapters of the
 * current ViewPager page and the pages beside it. dayInterval is static, so every instance reads
 * and writes the same value.
 */
package com.rallavel.customView.dateTimeChoose.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavel.R;
import com.rallavel.customView.dateTimeChoose.DialogDateTimeChooseView;
import com.rallavel.listener.OnDateTimeChooseDialogClickListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.NewDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarGridViewAdapter extends BaseAdapter {

    private Context mContext;

    //每一个item的宽度,用来动态指定item的高度
    private int itemWidth;

    //开始时间
    private Calendar mCalStartDate = Calendar.getInstance();
    //当前点击(没有滑动)的时间
    private Calendar mCalSelected;
    //当前的日期
    private Calendar mCalCurrent;

    /**
     * Zero-based Calendar.MONTH of the month this page shows, set while the grid is built; cells
     * whose month differs are the leading and trailing days of neighbouring months.
     */
    private int iMonthViewCurrentMonth = 0;

    private ViewPager mViewPager;
    /**
     * Adapters of all pages, indexed by ViewPager position, so the page on screen and its
     * neighbours can be redrawn after a tap.
     */
    private ArrayList<CalendarGridViewAdapter> mCalendarAdapterList;

    //主日历一共 42 项
    private ArrayList<Date> mDates;

    /**
     * Text colours for today, for disabled or other-month days, for normal days, and white for
     * text on the selected background.
     */
    private int todayColor = Color.parseColor("#24DCAE");
    private int grayColor = Color.parseColor("#c1c1c1");
    private int dayColor = Color.parseColor("#4a4a4a");
    private int chooseColor = Color.parseColor("#ffffff");

    TextView titleTv;
    TextView start_time_tv;
    TextView end_time_tv;
    /*
     * 开始结束时间相差的天数，不为-1时选择开始日期后按此天数推算结束日期
     * */
    public static int dayInterval;

    /**
     * Static, so it is shared by all instances; each constructor overwrites it, and choosing an
     * end date with needChangeDayInterval set recomputes it.
     */
    private boolean needChangeDayInterval;

    OnDateTimeChooseDialogClickListener confrimListener;
    private int chooseType;

    /**
     * Any value of -1 or less switches off the back-dating rule in setClickableDeadline.
     */
    private int udfBackDatingDate;//往前选时间
    /**
     * Fixed when the adapter is built, so a page built before midnight keeps the earlier day as
     * today for the back-dating rule.
     */
    private String currentDateTxt;//动态获取当前日期

    /**
     * Entries are matched as yyyy-MM-dd strings; null or empty switches the rule off.
     */
    private ArrayList<String> clickableDateList;//可点击的日期
    private boolean fixTitle;//是否固定文字而不用改变
    private boolean unableLastDate;//是否禁止选择以往时间

    private SelectedTimeListener listener;

    public void setListener(SelectedTimeListener listener) {
        this.listener = listener;
    }

    public CalendarGridViewAdapter(Context mContext, Calendar mCalStartDate, Calendar mCalSelected, Calendar mCalCurrent
            , ViewPager mViewPager, ArrayList<CalendarGridViewAdapter> mCalendarAdapterList, TextView titleTv, TextView start_time_tv,
                                   TextView end_time_tv, OnDateTimeChooseDialogClickListener confrimListener, int chooseType,
                                   @Nullable ArrayList<String> clickableDateList, boolean fixTitle, boolean unableLastDate, int dayInterval,
                                   boolean needChangeDayInterval, int udfBackDatingDate,  SelectedTimeListener listener) {
        super();
        this.mContext = mContext;
        int mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Screen width minus 60dp, split over seven columns with integer division; e.g. 1080px at
        // density 3 gives (1080 - 180) / 7 = 128px per cell.
        itemWidth = (mScreenWidth - DpDipConversionUtil.dip2px(mContext, 60.0f)) / 7;//每一个item的宽度

        this.mCalStartDate = mCalStartDate;
        this.mCalSelected = mCalSelected; // 记录选中的时间
        this.mCalCurrent = mCalCurrent; // 记录当前时间
        this.mViewPager = mViewPager;
        this.mCalendarAdapterList = mCalendarAdapterList;
        this.titleTv = titleTv;
        this.confrimListener = confrimListener;
        this.chooseType = chooseType;
        this.start_time_tv = start_time_tv;
        // Assigned through the class name because the field is static; the value from the last
        // adapter built wins.
        CalendarGridViewAdapter.dayInterval = dayInterval;
        this.needChangeDayInterval = needChangeDayInterval;
        this.udfBackDatingDate = udfBackDatingDate;
        currentDateTxt = DateUtil.dateFormat(new Date(), "yyyy-MM-dd");

        this.listener = listener;
        this.end_time_tv = end_time_tv;
        this.clickableDateList = clickableDateList;
        this.fixTitle = fixTitle;
        this.unableLastDate = unableLastDate;
        // getDates advances the caller's own Calendar object, leaving it 42 days past the grid's
        // first cell.
        mDates = getDates();

        ArrayList<CalendarViewModel> mModelList = new ArrayList<>();
    }


    public int getCount() {
        return mDates.size();
    }

    public Object getItem(int position) {
        return mDates.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new square cell on each call without using convertView. Colour is set in layers,
     * each overriding the one before: gray default, then month and past-date rule, then selected,
     * then today, then the clickable-list and back-dating rules.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        final RelativeLayout mCalendarItemLayout = new RelativeLayout(mContext);
        // Height equals the column width, so cells are square and six rows are drawn.
        mCalendarItemLayout.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        mCalendarItemLayout.setGravity(Gravity.CENTER);

        final Date myDate = (Date) getItem(position);
        //myDate ==初始起始日期+ 第几个

        Calendar calCalendar = Calendar.getInstance();
        calCalendar.setTime(myDate);
        calCalendar.get(Calendar.YEAR);
        int iMonth = calCalendar.get(Calendar.MONTH);

        final TextView mCalendarDateText = new TextView(mContext);
        mCalendarDateText.getPaint().setFakeBoldText(true);
        mCalendarDateText.setGravity(Gravity.CENTER);
        int day = myDate.getDate();
        mCalendarDateText.setTag(iMonth);
        mCalendarDateText.setText(String.valueOf(day));
        mCalendarDateText.setTextColor(grayColor);
        mCalendarDateText.setTextSize(14);

        RelativeLayout.LayoutParams mDataTextParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        mCalendarDateText.setId(R.id.date_text);
        mCalendarItemLayout.addView(mCalendarDateText, mDataTextParams);


        // 本月 -- 亮色
        if (iMonth == iMonthViewCurrentMonth) {
            if(unableLastDate){
                // With unableLastDate, a cell whose instant is earlier than mCalCurrent's is shown
                // gray, and the listener below repeats the test so such cells ignore taps.
                if (mDates.get(position).getTime() < mCalCurrent.getTime().getTime()) {
                    mCalendarDateText.setTextColor(grayColor);
                } else {
                    mCalendarDateText.setTextColor(dayColor);
                }
            }else {
                mCalendarDateText.setTextColor(dayColor);
            }

            mCalendarItemLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(unableLastDate){
                        if (mDates.get(position).getTime() < mCalCurrent.getTime().getTime()) {
                            return;
                        }
                    }
                    onDateClickEvent(mCalendarItemLayout, myDate, position);
                }
            });
        }
        // 其它月 -- 灰色
        else {
            mCalendarDateText.setTextColor(grayColor);
        }

        // 判断日期是否当前选中日期
        if (equalsDate(mCalSelected.getTime(), myDate)) {
            mCalendarDateText.setTextColor(chooseColor);
            mCalendarItemLayout.setBackgroundResource(R.drawable.item_calendar_choose);
        }

        // 判断日期是否系统当前日期
        if (equalsDate(mCalCurrent.getTime(), myDate)) {
            mCalendarDateText.setTextColor(todayColor);
            mCalendarItemLayout.setBackgroundResource(R.drawable.item_calendar);
        }
        // The two rules run in this order, so when both are active the back-dating rule decides a
        // cell's final state.
        setClickableLimit(mCalendarItemLayout,mCalendarDateText,myDate,iMonth,position);
        setClickableDeadline(mCalendarItemLayout,mCalendarDateText,myDate,iMonth,position);
        return mCalendarItemLayout;
    }

    /**
     * Moves the selection to another day in place on the existing Calendar, then redraws this
     * page.
     */
    public void setSelectedTime(Date date) {
        mCalSelected.setTime(date);
        notifyDataSetChanged();
    }

    /**
     * Always 42 cells, six full Sunday-first weeks, which fits any month: one that starts on a
     * Saturday and has 31 days needs 6 + 31 = 37 cells.
     */
    private ArrayList<Date> getDates() {
        UpdateStartDateForMonth();
        ArrayList<Date> mDataList = new ArrayList<>();
        for (int i = 1; i <= 42; i++) {
            mDataList.add(mCalStartDate.getTime());
            mCalStartDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        return mDataList;
    }


    private void UpdateStartDateForMonth() {
        mCalStartDate.set(Calendar.DATE, 1); // 设置成当月第一天
        // Read before stepping back, so it names the displayed month, not the previous one.
        iMonthViewCurrentMonth = mCalStartDate.get(Calendar.MONTH);// 得到当前日期是第几月

        //Sunday==1 Monday==2
        // 星期一是2 星期天是1
        int iCurrentDay = mCalStartDate.get(Calendar.DAY_OF_WEEK);

        // 不是星期天则退回到本周的星期天
        if (iCurrentDay != Calendar.SUNDAY) {
            iCurrentDay--;
            // Steps back to Sunday; e.g. a month starting on Wednesday (DAY_OF_WEEK 4) gives 3, so
            // the grid starts three days earlier.
            mCalStartDate.add(Calendar.DAY_OF_WEEK, -iCurrentDay);
        }
    }


    /**
     * Compares calendar day only, year, month and day in the default time zone, ignoring time of
     * day.
     */
    private Boolean equalsDate(Date date1, Date date2) {
        if (date1.getYear() == date2.getYear()
                && date1.getMonth() == date2.getMonth()
                && date1.getDate() == date2.getDate()
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared tap handler for every enabled cell; chooseType picks which DialogDateTimeChooseView
     * fields are written, and afterwards the cell is marked and pages refreshed, except on the
     * early return when an end date precedes the start.
     */
    private void onDateClickEvent(@NonNull RelativeLayout mCalendarItemLayout,@NonNull Date myDate, int position){
        if(chooseType == DialogDateTimeChooseView.TYPE_DATE_TIME_CHOOSE){
            if(!fixTitle){
                // Keeps the previously chosen time and only swaps in the new date.
                titleTv.setText(DateUtil.dateFormat(myDate, "yyyy-MM-dd") + " " + DialogDateTimeChooseView.currentChooseTime);
            }

            DialogDateTimeChooseView.currentChooseDate = DateUtil.dateFormat(myDate, "yyyy-MM-dd");

        }else if(chooseType == DialogDateTimeChooseView.TYPE_DATE_SINGLE_CHOOSE){
            DialogDateTimeChooseView.currentChooseDate = DateUtil.dateFormat(myDate, "yyyy-MM-dd");
        }else if(chooseType == DialogDateTimeChooseView.TYPE_DATE_START_END_CHOOSE){

            // startOrEndType 0 means the tap sets the start date, 1 the end date.
            if(DialogDateTimeChooseView.startOrEndType == 0){//选择开始时间
                DialogDateTimeChooseView.currentChooseDate = DateUtil.dateFormat(myDate, "yyyy-MM-dd");

                if(needChangeDayInterval){
                    if(dayInterval != -1){
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date startDate = format.parse(DialogDateTimeChooseView.currentChooseDate + " 00:00:00");
                        // The 24L makes the product long so large intervals do not overflow int;
                        // e.g. dayInterval 3 puts the end 3 × 86,400,000 ms after the start's
                        // midnight.
                        Date endDate = new Date(startDate.getTime() + dayInterval*24L*60*60*1000);
                        DialogDateTimeChooseView.endChooseDate = DateUtil.dateFormat(endDate, "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    }
                }


            }else if(DialogDateTimeChooseView.startOrEndType == 1){//选择结束时间

                if(needChangeDayInterval){
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentSelectedDateString = DateUtil.dateFormat(myDate, "yyyy-MM-dd");
                        Date currentSelectedDate = format.parse(currentSelectedDateString + " 00:00:00");
                        Date startDate = format.parse(DialogDateTimeChooseView.currentChooseDate + " 00:00:00");
                        // An end before the start is rejected: the listener is told and the method
                        // returns before the title, selection mark and page refresh are updated.
                        if(currentSelectedDate.getTime() < startDate.getTime()){
                            listener.onStartTimeBeyondEndTime();
                            return;
                        }else {
                            DialogDateTimeChooseView.endChooseDate = currentSelectedDateString;
                            // Whole days between the two midnights; two days apart gives
                            // 172,800,000 / 86,400,000 = 2, which the next start choice then uses
                            // to derive the end.
                            dayInterval = (int) ((currentSelectedDate.getTime() - startDate.getTime())/(24*60*60*1000));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    DialogDateTimeChooseView.endChooseDate = DateUtil.dateFormat(myDate, "yyyy-MM-dd");
                }

            }


            // Built from the static strings, so the title also shows an end date derived from
            // dayInterval above.
            titleTv.setText(DateUtil.dateFormat(DateUtil.stringToDate(DialogDateTimeChooseView.currentChooseDate), "yyyy-MM-dd")
                    + " 至 " + DateUtil.dateFormat(DateUtil.stringToDate(DialogDateTimeChooseView.endChooseDate), "yyyy-MM-dd"));
        }else if(chooseType == DialogDateTimeChooseView.TYPE_DATE_AND_TIME_START_END_CHOOSE){

            // position 0 edits the start of a date-plus-time range, 1 the end.
            if(DialogDateTimeChooseView.position == 0){
                DialogDateTimeChooseView.currentChooseDate  = DateUtil.dateFormat(myDate, "yyyy-MM-dd");
                Date tempDate = NewDateUtil.stringtoDate(DialogDateTimeChooseView.currentChooseDate + " " + DialogDateTimeChooseView.currentChooseTime,"yyyy-MM-dd HH:mm");
                // 给定一个日期
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(tempDate);
                // Shifts the end with the start; e.g. a start at 23:00 with diffMin 90 gives an
                // end of 00:30 on the next day.
                calendar.add(Calendar.MINUTE,DialogDateTimeChooseView.diffMin); // 按开始结束相差的分钟数推算结束时间
                Date date = calendar.getTime();

                // Slices the yyyy-MM-dd HH:mm text at fixed offsets: 0–10 date, 11–13 hour, 14–16
                // minute.
                DialogDateTimeChooseView.endChooseDate = DateUtil.dateFormat(date, "yyyy-MM-dd HH:mm").substring(0,10);
                DialogDateTimeChooseView.endChooseHour = DateUtil.dateFormat(date, "yyyy-MM-dd HH:mm").substring(11,13);
                DialogDateTimeChooseView.endChooseMin = DateUtil.dateFormat(date, "yyyy-MM-dd HH:mm").substring(14,16);
                DialogDateTimeChooseView.endChooseTime = DialogDateTimeChooseView.endChooseHour + ":" + DialogDateTimeChooseView.endChooseMin;
            }else if(DialogDateTimeChooseView.position == 1){
                DialogDateTimeChooseView.endChooseDate = DateUtil.dateFormat(myDate, "yyyy-MM-dd");

                // Keeps the current start and the end's existing time, storing their minute gap so
                // the next start choice moves the end by the same amount.
                DialogDateTimeChooseView.diffMin = DateUtil.getDifferentMins(DateUtil.stringToDate(DialogDateTimeChooseView.currentChooseDate + " " + DialogDateTimeChooseView.currentChooseTime,"yyyy-MM-dd HH:mm"),
                        DateUtil.stringToDate(DialogDateTimeChooseView.endChooseDate + " " + DialogDateTimeChooseView.endChooseTime,"yyyy-MM-dd HH:mm"));
            }


            start_time_tv.setText(DateUtil.dateFormat(DateUtil.stringToDate(DialogDateTimeChooseView.currentChooseDate), "yyyy-MM-dd")
                    + " " + DialogDateTimeChooseView.currentChooseTime);
            end_time_tv.setText(DateUtil.dateFormat(DateUtil.stringToDate(DialogDateTimeChooseView.endChooseDate), "yyyy-MM-dd")
                    + " " + DialogDateTimeChooseView.endChooseTime);
        }
        // Marks the tapped cell at once and stores its date as the selection before the pages are
        // redrawn.
        changeSelectedStyle(mCalendarItemLayout, position);
        // Only the current page and the one on each side are refreshed, with a bounds check at
        // each end of the list.
        if(mViewPager.getCurrentItem() > 0){
            mCalendarAdapterList.get(mViewPager.getCurrentItem()-1).notifyDataSetChanged();
        }
        mCalendarAdapterList.get(mViewPager.getCurrentItem()).notifyDataSetChanged();
        int nextPageIndex = mViewPager.getCurrentItem()+1;
        if(nextPageIndex < mCalendarAdapterList.size()){
            mCalendarAdapterList.get(nextPageIndex).notifyDataSetChanged();
        }
    }

    /**
     * 当前选中日期Item计算
     *
     * @param mCalendarItemLayout
     */
    private void changeSelectedStyle(@NonNull RelativeLayout mCalendarItemLayout, int position) {
        mCalendarItemLayout.setBackgroundResource(R.drawable.item_calendar_choose);
        mCalSelected.setTime(mDates.get(position));
    }

    private void setClickableLimit(@NonNull RelativeLayout parent, @NonNull final TextView textView,@NonNull final Date date,int month,   final int position) {
        if(clickableDateList == null || clickableDateList.size() <= 0)return;
        String dateText = DateUtil.dateFormat(date, "yyyy-MM-dd");
        // A listed day is enabled only inside the displayed month; listed days shown as leading or
        // trailing cells are disabled.
        if(clickableDateList.contains(dateText) && month == iMonthViewCurrentMonth){//当前月可选时间
            setItemDateClickable(parent,textView,date, position,false,true);
        }else {
            setItemDateUnClickable(parent,textView,date);
        }
    }

    private void setClickableDeadline(@NonNull RelativeLayout parent, @NonNull TextView textView,@NonNull Date date,int month, final int position) {
        // When switched off, cells keep the state the earlier steps gave them.
        if(udfBackDatingDate > -1){
            String dateText = DateUtil.dateFormat(date, "yyyy-MM-dd");
            int interval = DateUtil.daysBetween(dateText, currentDateTxt);
            // A negative interval enables the cell even in a neighbouring month, where it stays
            // gray.
            if(interval < 0){
                setItemDateClickable(parent,textView,date, position,true,month == iMonthViewCurrentMonth);
            }else if(interval >= udfBackDatingDate && interval != udfBackDatingDate){
                setItemDateUnClickable(parent,textView,date);
            }else {
                // isGrayClickable is false, so the normal day colour is used even on other-month
                // cells.
                setItemDateClickable(parent,textView,date, position,false,month == iMonthViewCurrentMonth);
            }
        }
    }

    private void setItemDateUnClickable(@NonNull RelativeLayout parent, @NonNull final TextView textView,@NonNull final Date date){
        // Removes any listener set earlier in getView. Today keeps its colour and background;
        // other days turn gray with no background.
        parent.setOnClickListener(null);
        if (equalsDate(mCalCurrent.getTime(), date)) {
            textView.setTextColor(todayColor);
            parent.setBackgroundResource(R.drawable.item_calendar);
        }else {
            textView.setTextColor(grayColor);
            parent.setBackground(null);
        }
    }

    /**
     * 设置有限制前的日期的点击事件
     * @param parent
     * @param textView
     * @param date
     * @param position
     * @param isGrayClickable 是否是灰色日期也设置可点击事件
     * @param isCurrentMonth 灰色日期是否高亮
     */
    private void setItemDateClickable(@NonNull final RelativeLayout parent, @NonNull final TextView textView,
                                      @NonNull final Date date, final int position, boolean isGrayClickable, boolean isCurrentMonth){
        // Unlike the listener in getView, this one does not apply the unableLastDate test.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDateClickEvent(parent,date,position);
            }
        });

        if(isGrayClickable){
            textView.setTextColor(isCurrentMonth ? dayColor : grayColor);
        }else {
            textView.setTextColor(dayColor);
        }

        // The background is cleared first so only selection or today, tested in that order, can
        // set one; today wins when both match.
        parent.setBackground(null);
        // 判断日期是否当前选中日期
        if (equalsDate(mCalSelected.getTime(), date)) {
            textView.setTextColor(chooseColor);
            parent.setBackgroundResource(R.drawable.item_calendar_choose);
        }

        // 判断日期是否系统当前日期
        if (equalsDate(mCalCurrent.getTime(), date)) {
            textView.setTextColor(todayColor);
            parent.setBackgroundResource(R.drawable.item_calendar);
        }
    }

    /**
     * Callbacks to the host; onStartTimeBeyondEndTime fires when an end date earlier than the
     * start is tapped with needChangeDayInterval set.
     */
    public interface SelectedTimeListener{
        void onStartTimeBeyondEndTime();//开始时间超过结束时间
        void onDayIntervalCallBack(int dayInterval);
    }

}
