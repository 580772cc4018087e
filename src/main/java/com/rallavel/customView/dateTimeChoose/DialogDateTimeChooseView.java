/*
 * Shows a bottom-anchored dialog for picking a date, a time, a date with a time, or a start and
 * end range, with the mode chosen by chooseType. Each constructor stores its options and calls
 * initDialog to create the Dialog and inflate its layout. It then calls initView, which parses the
 * seed strings into the static currentChoose and endChoose fields, looks up the views, fills the
 * hour and minute wheel lists and wires every listener. show() must come next: it builds the
 * CommonCalendarUtil and the tabs and then displays the dialog. The wheel, tab and start/end
 * listeners keep the static strings in step with the controls, and the confirm button passes them
 * to OnDateTimeChooseDialogClickListener. Because position, diffMin, startOrEndType and the chosen
 * strings are static, every instance shares them, and each new instance overwrites them.
 */
package com.rallavel.customView.dateTimeChoose;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavel.R;
import com.rallavel.customView.MyWheelView;
import com.rallavel.customView.dateTimeChoose.calendar.CalendarGridViewAdapter;
import com.rallavel.customView.dateTimeChoose.calendar.WrapContentHitghViewPager;
import com.rallavel.listener.OnDateTimeChooseDialogClickListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.NewDateUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * description : 日期时间选择自定义控件
 */
public class DialogDateTimeChooseView {
    /**
     * Filled in initTab from mTabTitles. Selecting a tab either switches between the calendar and
     * the wheels or switches the calendar between the start date and the end date.
     */
    TabLayout mTabs;
    /**
     * Most constructors set these titles to Date and Time. The constructor that takes
     * unableLastDate uses initData instead, and initView replaces them with start and end labels
     * for TYPE_DATE_START_END_CHOOSE before initTab reads them.
     */
    private String[] mTabTitles;

    /**
     * chooseType is compared with these values using ==, and initView, the confirm handler, the
     * wheel listeners and the tab listener all branch on them.
     */
    public static int TYPE_DATE_TIME_CHOOSE = 0;//日期时间选择
    public static int TYPE_DATE_SINGLE_CHOOSE = 1;//日期选择
    public static int TYPE_DATE_START_END_CHOOSE = 2;//日期开始和结束选择
    public static int TYPE_TIME_SELECT = 3;//小时和分钟选择
    public static int TYPE_DATE_AND_TIME_START_END_CHOOSE = 4;//日期时间开始和结束选择
    private int chooseType;

    /**
     * Must be set through setConfrimListener before the confirm button is tapped, because the
     * click handler calls it without a null check. initCalendar also passes the value it holds
     * when show() runs to CommonCalendarUtil.
     */
    private OnDateTimeChooseDialogClickListener confrimListener;

    private LinearLayout wheelLayout;//小时分钟选择layout容器
    private MyWheelView hourWheelView;//小时
    private MyWheelView minWheelView;//分钟

    /**
     * Rebuilt by initView: the hours are the 24 strings "00" to "23", so index i is hour i.
     */
    private ArrayList<String> hourList = new ArrayList<>();//小时集合
    /**
     * Holds either half-hour entries (00 and 30, with 59 added or 00 removed in some end-time
     * cases) or the 60 strings "00" to "59". The start/end taps and the hour listener replace its
     * contents at runtime.
     */
    private ArrayList<String> minList = new ArrayList<>();//分钟集合

    private ImageView tv_cancel;
    private ImageView tv_select;
    private TextView tv_title, subject_tv;
    private TextView txLeft, txRight;
    private ImageButton arrow_left_btn;
    private ImageButton arrow_right_btn;
    private GridView weekGridView;
    private WrapContentHitghViewPager wrapContentHitghViewPager;
    private CommonCalendarUtil mCalendarUtil;
    private TextView selectDateTv;
    private RelativeLayout calendarLayout;

    private RelativeLayout title_layout;
    private LinearLayout start_end_date_time_title_layout;
    private RelativeLayout start_time_layout, end_time_layout;
    private TextView start_time_tv, end_time_tv;
    private Dialog seletorDialog;

    private Activity activity;

    /**
     * Records which minute set the minute wheel holds in end-of-day mode: 23 uses lastHourMinList,
     * 00 uses startHourMinList, and every other hour uses minList. reloadMinWheelData compares the
     * current type with previousHourType to decide how to carry the selected minute across.
     */
    private String currentHourType = TYPE_DEFAULT;
    private String previousHourType;
    public static final String TYPE_00 = "TYPE_00";//当前为0000的时候,当前时和分的类型
    public static final String TYPE_23 = "TYPE_23";//当前为2359的时候,当前时和分的类型
    public static final String TYPE_DEFAULT = "TYPE_DEFAULT";//当前时和分的类型(非0000,2359的时间)
    /**
     * Measured in initCalendar after layout and copied to wheelLayout when the Time tab opens, so
     * the dialog keeps the same height when it switches panels.
     */
    int calendarLayoutHeight = 0;

    /**
     * Minute choices for hour 23 when a day may end at 23:59. Only the six-argument constructor
     * fills it; with any other constructor it stays empty.
     */
    private ArrayList<String> lastHourMinList = new ArrayList<>();

    /**
     * Minute choices for hour 00 in end-of-day mode: only "30", so the end can never be 00:00.
     */
    private ArrayList<String> startHourMinList = new ArrayList<>();

    private boolean isContainDayLastTime;//一天的最后时刻23：59能否被选中
    private boolean isStartDate = true;//是否是开始日期
    private boolean fixTitle;//标题固定
    boolean unableLastDate;//今日之前日期无法选中
    boolean twoDateTheSame;//日期选择开始和结束可以相同
    /**
     * Handed to CommonCalendarUtil in initCalendar, so setClickableDateList has effect only if it
     * is called before show().
     */
    private ArrayList<String> clickableDateList;
    /**
     * After a range is confirmed, the confirm handler overwrites this from
     * CalendarGridViewAdapter.dayInterval and reports it to listener.
     */
    private int dayInterval = -1;//date范围内可选，-1表示无限制
    private boolean needChangeDayInterval = false;
    private int udfBackDatingDate = -1;//-1表示无限制
    /**
     * Receives the day interval after a start/end date range is accepted. It is null unless the
     * seven-argument constructor supplied it.
     */
    private CalendarGridViewAdapter.SelectedTimeListener listener;
    //根据位置确定左右日期段的数据
    public static String currentChooseDate, currentChooseHour, currentChooseMin, currentChooseTime;
    public static String endChooseDate = "", endChooseHour, endChooseMin, endChooseTime;
    /**
     * Holds the selected tab index in start/end date mode. The dismiss listener resets it to 0, so
     * the next dialog starts on the start tab.
     */
    public static int startOrEndType = 0;
    /**
     * In date-and-time range mode, 0 means the wheels edit the start and 1 means they edit the
     * end. The range constructor sets it, and so do taps on the start and end layouts.
     */
    public static int position = 0;
    /**
     * Minutes from the start to the end. When the start moves, the end is recomputed as start plus
     * diffMin, so the span is kept. When the end moves, diffMin is recalculated from both times.
     */
    public static int diffMin;//开始和结束日期选择的时间差
    private String title, subject;
    private boolean isHalfHour;//半小时选择模式
    /**
     * Static, so one listener serves every instance. It is called from the dialog's
     * OnCancelListener.
     */
    public static OnCancleListener onCancleListener;

    /**
     * Every constructor must call initDialog before initView, because initView looks up its views
     * in the dialog's inflated content.
     */
    public DialogDateTimeChooseView(Activity activity, int chooseType) {
        this.chooseType = chooseType;
        this.activity = activity;
        mTabTitles = new String[]{activity.getString(R.string.Date), activity.getString(R.string.Time)};
        initDialog();
        initView("", null);
    }

    public DialogDateTimeChooseView(Activity activity, int chooseType, String time) {
        this.chooseType = chooseType;
        this.activity = activity;
        mTabTitles = new String[]{activity.getString(R.string.Date), activity.getString(R.string.Time)};
        initDialog();
        initView(time, null);
    }

    public DialogDateTimeChooseView(Activity activity, int chooseType, String time, String title) {
        this.chooseType = chooseType;
        this.activity = activity;
        this.title = title;
        mTabTitles = new String[]{activity.getString(R.string.Date), activity.getString(R.string.Time)};
        initDialog();
        initView(time, null);
    }

    /**
     * Sets the static position and diffMin before initView, because initView reads position to
     * choose the highlighted field and the end-time minute set.
     */
    public DialogDateTimeChooseView(Activity activity, int chooseType, String startDate, String endDate, int position, String title, String subject, boolean isHalfHour, int diffMin) {
        this.chooseType = chooseType;
        this.activity = activity;
        DialogDateTimeChooseView.position = position;
        this.subject = subject;
        this.title = title;
        DialogDateTimeChooseView.diffMin = diffMin;
        this.isHalfHour = isHalfHour;
        mTabTitles = new String[]{activity.getString(R.string.Date), activity.getString(R.string.Time)};
        initDialog();
        initView(startDate, endDate);
    }

    /**
     * Takes its tab titles from initData (sel_date and sel_time) rather than from the Date and
     * Time strings the other constructors use.
     */
    public DialogDateTimeChooseView(Activity activity, int chooseType, String time, String title, boolean unableLastDate) {
        this.chooseType = chooseType;
        this.activity = activity;
        this.title = title;
        this.unableLastDate = unableLastDate;
        Log.d("222222222222", time + "===" + unableLastDate);
        initData();
        initDialog();
        initView(time, null);
    }

    public DialogDateTimeChooseView(Activity activity, int chooseType, boolean isHalfHour, String time) {
        this.chooseType = chooseType;
        this.activity = activity;
        this.isHalfHour = isHalfHour;
        mTabTitles = new String[]{activity.getString(R.string.Date), activity.getString(R.string.Time)};
        initDialog();
        initView(time, null);
    }

    /**
     * Fills the end-of-day minute sets before initView runs. initView reads them when
     * isContainDayLastTime is true and isStartDate is false.
     */
    public DialogDateTimeChooseView(Activity activity, int chooseType, boolean isHalfHour, boolean isContainDayLastTime, boolean isStartDate, String time) {
        this.chooseType = chooseType;
        this.activity = activity;
        this.isHalfHour = isHalfHour;
        this.isContainDayLastTime = isContainDayLastTime;
        this.isStartDate = isStartDate;
        if (lastHourMinList != null) {
            lastHourMinList.clear();
        }
        lastHourMinList.add("00");
        lastHourMinList.add("30");
        lastHourMinList.add("59");

        if (startHourMinList != null) {
            startHourMinList.clear();
        }
        startHourMinList.add("30");
        mTabTitles = new String[]{activity.getString(R.string.Date), activity.getString(R.string.Time)};
        initDialog();
        initView(time, null);
    }

    /**
     * Fixes the mode to TYPE_DATE_START_END_CHOOSE; a null or empty start falls back to the
     * current time inside initView.
     */
    public DialogDateTimeChooseView(@NonNull Activity activity, @Nullable String startDate, @Nullable String endDate) {
        chooseType = TYPE_DATE_START_END_CHOOSE;
        this.activity = activity;
        mTabTitles = new String[]{activity.getString(R.string.Date), activity.getString(R.string.Time)};
        initDialog();
        initView(startDate, endDate);
    }

    /**
     * Same range mode, but it also carries the day-interval limits, the back-dating limit and the
     * interval callback, which initCalendar passes to CommonCalendarUtil.
     */
    public DialogDateTimeChooseView(@NonNull Activity activity, @Nullable String startDate, @Nullable String endDate, int dayInterval, boolean needChangeDayInterval, CalendarGridViewAdapter.SelectedTimeListener listener, int udfBackDatingDate) {
        this.dayInterval = dayInterval;
        this.needChangeDayInterval = needChangeDayInterval;
        this.udfBackDatingDate = udfBackDatingDate;
        chooseType = TYPE_DATE_START_END_CHOOSE;
        this.listener = listener;
        this.activity = activity;
        mTabTitles = new String[]{activity.getString(R.string.Date), activity.getString(R.string.Time)};
        initDialog();
        initView(startDate, endDate);

    }

    /**
     * 选择监听
     */
    public OnDateTimeChooseDialogClickListener getConfrimListener() {
        return confrimListener;
    }

    /**
     * 设置取消监听
     *
     * @param onCancleListener
     */
    public static void setOnCancleListener(OnCancleListener onCancleListener) {
        DialogDateTimeChooseView.onCancleListener = onCancleListener;
    }

    //初始化数据
    private void initData() {
        // Replaces the default Date and Time tab titles with the select-date and select-time
        // strings; only the unableLastDate constructor calls this.
        mTabTitles = new String[]{
                activity.getResources().getString(R.string.sel_date),
                activity.getResources().getString(R.string.sel_time)};
    }

    /**
     * 设置选择监听
     */
    public void setConfrimListener(OnDateTimeChooseDialogClickListener confrimListener) {
        this.confrimListener = confrimListener;
    }

    /**
     * The seed strings are read by character position from the "yyyy-MM-dd HH:mm" layout:
     * characters 0–10 give the date, 11–13 the hour and 14–16 the minute. For example, a seed
     * ending in "09:30" gives hour "09" and minute "30". A seed shorter than 16 characters gets
     * hour "01" and minute "00", and one shorter than 10 characters throws on the first substring
     * call.
     */
    private void initView(String currentData, @Nullable String endData) {
        // An empty or null seed becomes the current moment, formatted to the full 16 characters,
        // so the hour and minute are always parsed from it.
        if (StringUtils.isEmpty(currentData)) {
            //获取当前时间
            currentData = DateUtil.dateFormat(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm");
        }
        if (chooseType == TYPE_DATE_AND_TIME_START_END_CHOOSE) {
            // In date-and-time range mode the end seed is also cut to its date, and its own hour
            // and minute are parsed. A missing end reuses the start date with 01:00.
            currentChooseDate = currentData.substring(0, 10);
            endChooseDate = !TextUtils.isEmpty(endData) ? endData.substring(0, 10) : currentData.substring(0, 10);
            if (currentData.length() >= 16) {
                currentChooseHour = currentData.substring(11, 13);
                currentChooseMin = currentData.substring(14, 16);
            } else {
                currentChooseHour = "01";
                currentChooseMin = "00";
            }
            if (!TextUtils.isEmpty(endData) && endData.length() >= 16) {
                endChooseHour = endData.substring(11, 13);
                endChooseMin = endData.substring(14, 16);
            } else {
                endChooseHour = "01";
                endChooseMin = "00";
            }
        } else {
            currentChooseDate = currentData.substring(0, 10);
            // In the other modes a non-empty end seed is taken whole as the end date, so callers
            // pass a date only. Only the start hour and minute are parsed here.
            endChooseDate = TextUtils.isEmpty(endData) ? currentData.substring(0, 10) : endData;
            if (currentData.length() >= 16) {
                currentChooseHour = currentData.substring(11, 13);
                currentChooseMin = currentData.substring(14, 16);
            } else {
                currentChooseHour = "01";
                currentChooseMin = "00";
            }
        }
        currentChooseTime = currentChooseHour + ":" + currentChooseMin;
        endChooseTime = endChooseHour + ":" + endChooseMin;
        // These lookups rely on initDialog having already called setContentView on seletorDialog.
        wheelLayout = (LinearLayout) seletorDialog.findViewById(R.id.wheel_layout);
        hourWheelView = (MyWheelView) seletorDialog.findViewById(R.id.hour_wheelView);
        minWheelView = (MyWheelView) seletorDialog.findViewById(R.id.min_wheelView);
        title_layout = (RelativeLayout) seletorDialog.findViewById(R.id.title_layout);
        tv_cancel = (ImageView) seletorDialog.findViewById(R.id.tv_cancel);
        tv_select = (ImageView) seletorDialog.findViewById(R.id.tv_select);
        tv_title = (TextView) seletorDialog.findViewById(R.id.tv_title);
        arrow_left_btn = (ImageButton) seletorDialog.findViewById(R.id.arrow_left_btn);
        arrow_right_btn = (ImageButton) seletorDialog.findViewById(R.id.arrow_right_btn);
        mTabs = (TabLayout) seletorDialog.findViewById(R.id.tabLayout);
        wrapContentHitghViewPager = (WrapContentHitghViewPager) seletorDialog.findViewById(R.id.calendar_day);
        weekGridView = (GridView) seletorDialog.findViewById(R.id.calendar_week);
        calendarLayout = (RelativeLayout) seletorDialog.findViewById(R.id.calendar_layout);
        selectDateTv = (TextView) seletorDialog.findViewById(R.id.select_date_title_text);
        start_end_date_time_title_layout = (LinearLayout) seletorDialog.findViewById(R.id.start_end_date_time_title_layout);
        start_time_layout = (RelativeLayout) seletorDialog.findViewById(R.id.start_time_layout);
        end_time_layout = (RelativeLayout) seletorDialog.findViewById(R.id.end_time_layout);
        start_time_tv = (TextView) seletorDialog.findViewById(R.id.start_time_tv);
        end_time_tv = (TextView) seletorDialog.findViewById(R.id.end_time_tv);
        subject_tv = (TextView) seletorDialog.findViewById(R.id.subject_tv);
        txLeft = (TextView) seletorDialog.findViewById(R.id.tx_left);
        txRight = (TextView) seletorDialog.findViewById(R.id.tx_right);

        // Sets panel visibility and title text by mode. The date-time mode shows the tabs and a
        // title of the form "date HH:mm".
        if (chooseType == TYPE_DATE_TIME_CHOOSE) {
            title_layout.setVisibility(View.VISIBLE);
            mTabs.setVisibility(View.VISIBLE);
            tv_title.setText(DateUtil.dateFormat(DateUtil.stringToDate(currentChooseDate), "yyyy-MM-dd") + " " + currentChooseTime);
        } else if (chooseType == TYPE_DATE_SINGLE_CHOOSE) {
            title_layout.setVisibility(View.VISIBLE);
            mTabs.setVisibility(View.GONE);
            tv_title.setText(title);
        } else if (chooseType == TYPE_DATE_START_END_CHOOSE) {
            // Replaced here, before show() calls initTab, so the two tabs select the start date
            // and the end date instead of date and time.
            mTabTitles = new String[]{
                    activity.getResources().getString(R.string.sel_startdate),
                    activity.getResources().getString(R.string.sel_enddate)
            };
            title_layout.setVisibility(View.VISIBLE);
            tv_title.setText(DateUtil.dateFormat(DateUtil.stringToDate(currentChooseDate), "yyyy-MM-dd") + " 至 " + DateUtil.dateFormat(DateUtil.stringToDate(endChooseDate), "yyyy-MM-dd"));
        } else if (chooseType == TYPE_TIME_SELECT) {
            title_layout.setVisibility(View.VISIBLE);
            mTabs.setVisibility(View.GONE);
            tv_title.setText(title);
            // Time-only mode hides the calendar and shows only the hour and minute wheels.
            calendarLayout.setVisibility(View.GONE);
            wheelLayout.setVisibility(View.VISIBLE);
        } else if (chooseType == TYPE_DATE_AND_TIME_START_END_CHOOSE) {
            start_end_date_time_title_layout.setVisibility(View.VISIBLE);
            title_layout.setVisibility(View.VISIBLE);
            mTabs.setVisibility(View.VISIBLE);
            tv_title.setText(title);
            subject_tv.setText(subject);
            start_time_tv.setText(DateUtil.dateFormat(DateUtil.stringToDate(currentChooseDate), "yyyy-MM-dd") + " " + currentChooseTime);
            end_time_tv.setText(DateUtil.dateFormat(DateUtil.stringToDate(endChooseDate), "yyyy-MM-dd") + " " + endChooseTime);
            // Highlights whichever of start or end the static position says the wheels are
            // editing.
            if (position == 0) {
                start_time_layout.setBackgroundResource(R.drawable.bg_white_green_half_circle);
                end_time_layout.setBackgroundResource(R.drawable.bg_white_gray_half_circle);
            } else if (position == 1) {
                start_time_layout.setBackgroundResource(R.drawable.bg_white_gray_half_circle);
                end_time_layout.setBackgroundResource(R.drawable.bg_white_green_half_circle);
            }
        }

        // The larger layouts forward taps to the icons, so one listener each handles cancel and
        // confirm.
        seletorDialog.findViewById(R.id.tv_cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cancel.performClick();
            }
        });
        seletorDialog.findViewById(R.id.tv_select_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_select.performClick();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while either wheel is still moving, so the stored values come
                // from finished wheel callbacks.
                if (!hourWheelView.isScrolling() && !minWheelView.isScrolling()) {
                    // Start/end date mode requires the end to be after the start. With
                    // setTwoDateTheSame, an end on the same day as the start is also accepted. A
                    // rejected range shows a toast and returns, leaving the dialog open.
                    if (chooseType == TYPE_DATE_START_END_CHOOSE) {
                        if (twoDateTheSame) {
                            if (DateUtil.stringToDate(endChooseDate).getTime() < DateUtil.stringToDate(currentChooseDate).getTime()) {
                                ToastTool.showCustomToast(activity, activity.getResources().getString(R.string.select_enddate_after_tips));
                                return;
                            }
                        } else {
                            if (DateUtil.stringToDate(endChooseDate).getTime() <= DateUtil.stringToDate(currentChooseDate).getTime()) {
                                ToastTool.showCustomToast(activity, activity.getResources().getString(R.string.select_enddate_after_tips));
                                return;
                            }
                        }
                        confrimListener.onStartAndEndChoose(currentChooseDate, endChooseDate);
                        // Takes the interval from the adapter's static field, where the calendar
                        // records it, before passing it to the optional callback.
                        dayInterval = CalendarGridViewAdapter.dayInterval;
                        if (listener != null) {
                            listener.onDayIntervalCallBack(dayInterval);
                        }
                    } else if (chooseType == TYPE_DATE_AND_TIME_START_END_CHOOSE) {
                        // The times are rebuilt from the hour and minute strings, because the
                        // wheel listeners may have changed those parts without rebuilding the
                        // combined time.
                        currentChooseTime = currentChooseHour + ":" + currentChooseMin;
                        endChooseTime = endChooseHour + ":" + endChooseMin;

                        confrimListener.onStartAndEndChoose(
                                currentChooseDate + " " + currentChooseTime,
                                endChooseDate + " " + endChooseTime);
                    } else {
                        // Every other mode, including date-only and time-only, reports one string
                        // "yyyy-MM-dd HH:mm" built from the start fields.
                        currentChooseTime = currentChooseHour + ":" + currentChooseMin;
                        confrimListener.onDateTimeChoose(currentChooseDate + " " + currentChooseTime);
                    }
                    seletorDialog.dismiss();
                }

            }
        });
        // Switches editing to the start. It moves the calendar to the start date, loads the 00 and
        // 30 minute set whatever isHalfHour is, and scrolls both wheels to the stored start hour
        // and minute.
        start_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 0;
                mCalendarUtil.setSelectedTime(DateUtil.stringToDate(currentChooseDate));
                //设置分钟 30分
                minList.clear();
                minList.add("00");
                minList.add("30");
                minWheelView.refreshData(minList);
                //设置小时 和 分钟滚动
                int hourIndex = 0;
                int minIndex = 0;
                // Scans all 24 hours. If the stored hour is not found, the index stays 0 and the
                // wheel shows "00".
                for (int i = 0; i <= 23; i++) {
                    if (currentChooseHour.equals(hourList.get(i))) {
                        hourIndex = i;
                    }
                }
                for (int i = 0; i < minList.size(); i++) {
                    if (currentChooseMin.equals(minList.get(i))) {
                        minIndex = i;
                    }
                }
                hourWheelView.setDefault(hourIndex);
                minWheelView.setDefault(minIndex);
                start_time_layout.setBackgroundResource(R.drawable.bg_white_green_half_circle);
                end_time_layout.setBackgroundResource(R.drawable.bg_white_gray_half_circle);
            }
        });
        // Switches editing to the end. The minute choices depend on the end hour: hour 00 offers
        // only 30, hour 23 offers 00, 30 and 59, and any other hour offers 00 and 30. So an end
        // can be 23:59 but never 00:00.
        end_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 1;
                mCalendarUtil.setSelectedTime(DateUtil.stringToDate(endChooseDate));
                //这里的分钟有变化 可选区间
                if (endChooseHour.equals("00")) {
                    minList.clear();
                    minList.add("30");
                    minWheelView.refreshData(minList);
                } else if (endChooseHour.equals("23")) {
                    minList.clear();
                    minList.add("00");
                    minList.add("30");
                    minList.add("59");
                    minWheelView.refreshData(minList);
                } else {
                    minList.clear();
                    minList.add("00");
                    minList.add("30");
                    minWheelView.refreshData(minList);
                }
                //设置小时 和 分钟滚动
                int hourIndex = 0;
                int minIndex = 0;
                for (int i = 0; i <= 23; i++) {
                    if (endChooseHour.equals(hourList.get(i))) {
                        hourIndex = i;
                    }
                }
                for (int i = 0; i < minList.size(); i++) {
                    if (endChooseMin.equals(minList.get(i))) {
                        minIndex = i;
                    }
                }
                hourWheelView.setDefault(hourIndex);
                minWheelView.setDefault(minIndex);
                start_time_layout.setBackgroundResource(R.drawable.bg_white_gray_half_circle);
                end_time_layout.setBackgroundResource(R.drawable.bg_white_green_half_circle);
            }
        });

        // Both lists are cleared first so their contents are rebuilt from scratch on each initView
        // call.
        hourList.clear();
        minList.clear();
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(i + "");
            }
        }
        //每半小时
        if (isHalfHour) {
            // When the end is being edited in range mode, the first minute set follows the same
            // hour-dependent rule as the end-layout tap.
            if (chooseType == TYPE_DATE_AND_TIME_START_END_CHOOSE && position == 1) {
                if (endChooseHour.equals("00")) {
                    minList.add("30");
                } else if (endChooseHour.equals("23")) {
                    minList.add("00");
                    minList.add("30");
                    minList.add("59");
                } else {
                    minList.add("00");
                    minList.add("30");
                }
            } else {
                minList.add("00");
                minList.add("30");
            }
        } else {
            //每分钟
            for (int i = 0; i <= 59; i++) {
                if (i < 10) {
                    minList.add("0" + i);
                } else {
                    minList.add(i + "");
                }
            }
        }

        hourWheelView.setData(hourList);
        // In end-of-day mode, when the wheels edit an end, the minute set depends on the seed
        // hour: 23 uses 00, 30 and 59, 00 uses only 30, and other hours use minList. The two type
        // fields start equal so reloadMinWheelData sees no transition yet.
        if (isContainDayLastTime && !isStartDate) {
            if (currentChooseHour.equals("23")) {
                currentHourType = TYPE_23;
                previousHourType = TYPE_23;
                minWheelView.setData(lastHourMinList);
            } else if (currentChooseHour.equals("00")) {
                currentHourType = TYPE_00;
                previousHourType = TYPE_00;
                minWheelView.setData(startHourMinList);
            } else {
                previousHourType = TYPE_DEFAULT;
                currentHourType = TYPE_DEFAULT;
                minWheelView.setData(minList);
            }
        } else {
            previousHourType = TYPE_DEFAULT;
            currentHourType = TYPE_DEFAULT;
            minWheelView.setData(minList);
        }
        hourWheelView.setOnSelectListener(new MyWheelView.OnSelectListener() {

            @Override
            public void endSelect(int id, final String text) {
                // In range mode, the hour change goes to the start or the end depending on
                // position.
                if (chooseType == TYPE_DATE_AND_TIME_START_END_CHOOSE) {
                    if (position == 0) {
                        currentChooseHour = text;
                        currentChooseMin = minWheelView.getSelectedText();
                        currentChooseTime = currentChooseHour + ":" + currentChooseMin;
                    } else if (position == 1) {
                        // The end's minute set is swapped to match the new hour before the minute
                        // is read back, so picking hour 00 leaves only 30 on the wheel.
                        if (text.equals("00")) {
                            minList.clear();
                            minList.add("30");
                            minWheelView.refreshData(minList);
                        } else if (text.equals("23")) {
                            minList.clear();
                            minList.add("00");
                            minList.add("30");
                            minList.add("59");
                            minWheelView.refreshData(minList);
                        } else {
                            minList.clear();
                            minList.add("00");
                            minList.add("30");
                            minWheelView.refreshData(minList);
                        }
                        endChooseHour = text;
                    }
                    // Waits 150 ms so the refreshed minute wheel has settled before its selected
                    // text is read. The Handler posts back to the looper of the thread that
                    // created it.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endChooseMin = minWheelView.getSelectedText();
                            endChooseTime = endChooseHour + ":" + endChooseMin;
                            // A moved start drags the end along: end = start + diffMin, nudged so
                            // the end lands on a half-hour slot or on 23:59.
                            if (position == 0) {
                                //根据时间差计算结束时间
                                if (!currentChooseHour.equals("23")) {//不是23点的时候diffMin 需要转化成与30有关，否则下面算结束时间会差一分钟
                                    if ((diffMin + 1) % 30 == 0) {
                                        diffMin = diffMin + 1;
                                    }
                                }
                                // At 23:00 the same round-up applies. At 23:30 a span of 30 drops
                                // to 29, so the end becomes 23:59 of the same day rather than
                                // 00:00 of the next day. A span of exactly 1440 drops to 1439.
                                if (currentChooseHour.equals("23")) {
                                    if (currentChooseMin.equals("00")) {
                                        if (diffMin + 1 == 30 || (diffMin + 1) % 30 == 0) {
                                            diffMin = diffMin + 1;
                                        }
                                    } else if (currentChooseMin.equals("30")) {
                                        if (diffMin / 30 == 48 && (diffMin % 30) == 0) {
                                            diffMin = diffMin - 1;
                                        } else if (diffMin == 30) {
                                            diffMin = diffMin - 1;
                                        }
                                    }
                                }

                                Date date1 = NewDateUtil.stringtoDate(currentChooseDate + " " + currentChooseTime, "yyyy-MM-dd HH:mm");
                                Calendar calendar = Calendar.getInstance();
                                if (date1 != null) {
                                    calendar.setTime(date1);
                                }
                                calendar.add(Calendar.MINUTE, diffMin);
                                Date date2 = calendar.getTime();
                                // An end that falls exactly on midnight is pulled back one minute.
                                // For example, a start of 23:00 with a span of 60 ends at 23:59 on
                                // that day.
                                if (DateUtil.dateFormat(date2, "HH:mm").endsWith("00:00")) {
                                    diffMin = diffMin - 1;
                                    calendar = Calendar.getInstance();
                                    if (date1 != null) {
                                        calendar.setTime(date1);
                                    }
                                    calendar.add(Calendar.MINUTE, diffMin);
                                    date2 = calendar.getTime();
                                } else {
                                    String endHour = DateUtil.dateFormat(date2, "HH");
                                    String endMin = DateUtil.dateFormat(date2, "mm");
                                    // An end at :29, or at :59 in any hour but 23, gets one more
                                    // minute. For example, a computed 11:29 becomes 11:30.
                                    if ((!endHour.equals("23") && endMin.equals("59")) || (endMin.equals("29"))) {
                                        diffMin = diffMin + 1;
                                        calendar = Calendar.getInstance();
                                        if (date1 != null) {
                                            calendar.setTime(date1);
                                        }
                                        calendar.add(Calendar.MINUTE, diffMin);
                                        date2 = calendar.getTime();
                                    }
                                }
                                // The end date, hour and minute are cut from one "yyyy-MM-dd
                                // HH:mm" string using the same character positions initView uses.
                                endChooseDate = DateUtil.dateFormat(date2, "yyyy-MM-dd HH:mm").substring(0, 10);
                                endChooseHour = DateUtil.dateFormat(date2, "yyyy-MM-dd HH:mm").substring(11, 13);
                                endChooseMin = DateUtil.dateFormat(date2, "yyyy-MM-dd HH:mm").substring(14, 16);
                                endChooseTime = endChooseHour + ":" + endChooseMin;
                            } else if (position == 1) {
                                //计算时间差
                                diffMin = DateUtil.getDifferentMins(DateUtil.stringToDate(currentChooseDate + " " + currentChooseTime, "yyyy-MM-dd HH:mm"),
                                        DateUtil.stringToDate(endChooseDate + " " + endChooseTime, "yyyy-MM-dd HH:mm"));
                            }
                            // Both labels are redrawn after the delayed calculation, so they show
                            // the adjusted end rather than the raw wheel value.
                            start_time_tv.setText(DateUtil.dateFormat(DateUtil.stringToDate(currentChooseDate), "yyyy-MM-dd") + " " + currentChooseTime);
                            end_time_tv.setText(DateUtil.dateFormat(DateUtil.stringToDate(endChooseDate), "yyyy-MM-dd") + " " + endChooseTime);
                        }
                    }, 150);
                } else {
                    currentChooseHour = text;
                    // In end-of-day mode, a start only reads the minute wheel. An end swaps the
                    // minute set for the new hour, and reloadMinWheelData then sets
                    // currentChooseMin itself.
                    if (isContainDayLastTime) {
                        //如果能包含结束日期1天的最后时刻
                        if (isStartDate) {
                            currentHourType = TYPE_DEFAULT;
                            currentChooseMin = minWheelView.getSelectedText();
                            currentChooseTime = currentChooseHour + ":" + currentChooseMin;
                        } else {
                            if (currentChooseHour.equals("23")) {
                                currentHourType = TYPE_23;
                                reloadMinWheelData(lastHourMinList);
                            } else if (currentChooseHour.equals("00")) {
                                currentHourType = TYPE_00;
                                reloadMinWheelData(startHourMinList);
                            } else {
                                currentHourType = TYPE_DEFAULT;
                                reloadMinWheelData(minList);
                            }
                            currentChooseTime = currentChooseHour + ":" + currentChooseMin;
                        }
                    } else {
                        currentHourType = TYPE_DEFAULT;
                        currentChooseMin = minWheelView.getSelectedText();
                        currentChooseTime = currentChooseHour + ":" + currentChooseMin;
                    }
                }

                // The title is not redrawn in time-only or range mode, or after setFixTitle has
                // pinned it.
                if (chooseType != TYPE_TIME_SELECT && chooseType != TYPE_DATE_AND_TIME_START_END_CHOOSE && !fixTitle) {
                    tv_title.setText(DateUtil.dateFormat(DateUtil.stringToDate(currentChooseDate), "yyyy-MM-dd") + " " + currentChooseTime);
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // The minute wheel fired the event itself, so its value is final here and no delay is
        // needed before reading it.
        minWheelView.setOnSelectListener(new MyWheelView.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {

                if (chooseType == TYPE_DATE_AND_TIME_START_END_CHOOSE) {
                    if (position == 0) {
                        currentChooseHour = hourWheelView.getSelectedText();
                        currentChooseMin = text;
                        currentChooseTime = currentChooseHour + ":" + currentChooseMin;
                        //根据开始时间和时间差计算结束时间
                        if (!currentChooseHour.equals("23")) {
                            if ((diffMin + 1) % 30 == 0) {
                                diffMin = diffMin + 1;
                            }
                        }
                        if (currentChooseHour.equals("23")) {
                            if (currentChooseMin.equals("00")) {
                                if (diffMin + 1 == 30 || (diffMin + 1) % 30 == 0) {
                                    diffMin = diffMin + 1;
                                }
                            } else if (currentChooseMin.equals("30")) {
                                if (diffMin / 30 == 48 && (diffMin % 30) == 0) {
                                    diffMin = diffMin - 1;
                                } else if (diffMin == 30) {
                                    diffMin = diffMin - 1;
                                }
                            }
                        }
                        Date date1 = NewDateUtil.stringtoDate(currentChooseDate + " " + currentChooseTime, "yyyy-MM-dd HH:mm");
                        Calendar calendar = Calendar.getInstance();
                        if (date1 != null) {
                            calendar.setTime(date1);
                        }
                        calendar.add(Calendar.MINUTE, diffMin);
                        Date date2 = calendar.getTime();
                        if (DateUtil.dateFormat(date2, "HH:mm").endsWith("00:00")) {
                            diffMin = diffMin - 1;
                            calendar = Calendar.getInstance();
                            if (date1 != null) {
                                calendar.setTime(date1);
                            }
                            calendar.add(Calendar.MINUTE, diffMin);
                            date2 = calendar.getTime();
                        } else {
                            String endHour = DateUtil.dateFormat(date2, "HH");
                            String endMin = DateUtil.dateFormat(date2, "mm");
                            if ((!endHour.equals("23") && endMin.equals("59")) || (endMin.equals("29"))) {
                                diffMin = diffMin + 1;
                                calendar = Calendar.getInstance();
                                if (date1 != null) {
                                    calendar.setTime(date1);
                                }
                                calendar.add(Calendar.MINUTE, diffMin);
                                date2 = calendar.getTime();
                            }
                        }
                        endChooseDate = DateUtil.dateFormat(date2, "yyyy-MM-dd HH:mm").substring(0, 10);
                        endChooseHour = DateUtil.dateFormat(date2, "yyyy-MM-dd HH:mm").substring(11, 13);
                        endChooseMin = DateUtil.dateFormat(date2, "yyyy-MM-dd HH:mm").substring(14, 16);
                        endChooseTime = endChooseHour + ":" + endChooseMin;
                    } else if (position == 1) {
                        // Editing the end minute pairs it with the hour wheel's current text and
                        // then re-derives the span from start and end.
                        endChooseHour = hourWheelView.getSelectedText();
                        endChooseMin = text;
                        endChooseTime = endChooseHour + ":" + endChooseMin;
                        diffMin = DateUtil.getDifferentMins(DateUtil.stringToDate(currentChooseDate + " " + currentChooseTime, "yyyy-MM-dd HH:mm"),
                                DateUtil.stringToDate(endChooseDate + " " + endChooseTime, "yyyy-MM-dd HH:mm"));
                    }
                    start_time_tv.setText(DateUtil.dateFormat(DateUtil.stringToDate(currentChooseDate), "yyyy-MM-dd") + " " + currentChooseTime);
                    end_time_tv.setText(DateUtil.dateFormat(DateUtil.stringToDate(endChooseDate), "yyyy-MM-dd") + " " + endChooseTime);
                } else {
                    currentChooseHour = hourWheelView.getSelectedText();
                    currentChooseMin = text;
                    currentChooseTime = currentChooseHour + ":" + currentChooseMin;
                }
                if (chooseType != TYPE_TIME_SELECT && chooseType != TYPE_DATE_AND_TIME_START_END_CHOOSE && !fixTitle) {
                    tv_title.setText(DateUtil.dateFormat(DateUtil.stringToDate(currentChooseDate), "yyyy-MM-dd") + " " + currentChooseTime);
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // Initial wheel positions: each loop scans the whole list, so the last match wins, and no
        // match leaves index 0.
        int hourIndex = 0;
        int minIndex = 0;
        for (int i = 0; i <= 23; i++) {
            if (currentChooseHour.equals(hourList.get(i))) {
                hourIndex = i;
            }
        }

        if (isContainDayLastTime && !isStartDate) {
            for (int i = 0; i < lastHourMinList.size(); i++) {
                if (currentChooseMin.equals(lastHourMinList.get(i))) {
                    minIndex = i;
                }
            }
        }


        // Looks the seed minute up in the same list that was loaded into the minute wheel above,
        // so the index points at the right entry. For example, 23:59 maps to index 2 of 00, 30,
        // 59.
        if (isContainDayLastTime && !isStartDate) {
            if (currentChooseHour.equals("23")) {
                for (int i = 0; i < lastHourMinList.size(); i++) {
                    if (currentChooseMin.equals(lastHourMinList.get(i))) {
                        minIndex = i;
                    }
                }
            } else if (currentChooseHour.equals("00")) {
                for (int i = 0; i < startHourMinList.size(); i++) {
                    if (currentChooseMin.equals(startHourMinList.get(i))) {
                        minIndex = i;
                    }
                }
            } else {
                for (int i = 0; i < minList.size(); i++) {
                    if (currentChooseMin.equals(minList.get(i))) {
                        minIndex = i;
                    }
                }
            }
        } else {
            for (int i = 0; i < minList.size(); i++) {
                if (currentChooseMin.equals(minList.get(i))) {
                    minIndex = i;
                }
            }
        }
        hourWheelView.setDefault(hourIndex);
        minWheelView.setDefault(minIndex);

    }

    /**
     * Reads the selected minute text before swapping the list, because after refreshData the same
     * index may mean a different minute. It then picks a minute for the new set and records the
     * set type for the next change. For example, moving an end from 23:59 to 22 resets the wheel
     * to index 0 and the minute to "00". The caller rebuilds currentChooseTime afterwards.
     */
    private void reloadMinWheelData(ArrayList<String> hourAndMinList) {
        String oldMinStr = minWheelView.getSelectedText();

        minWheelView.refreshData(hourAndMinList);

        switch (currentHourType) {
            case TYPE_DEFAULT:

                // Leaving hour 23 with 59, or hour 00 with any minute, resets the minute to a
                // value the ordinary list contains. Otherwise the old minute text is kept.
                if (oldMinStr.equals("59") && previousHourType.equals(TYPE_23)) {
                    //结束时间从2359到其他时刻
                    minWheelView.setDefault(0);
                    currentChooseMin = "00";
                } else if (oldMinStr.equals("00") && previousHourType.equals(TYPE_00)) {
                    //结束时间从0000到其他时刻;
                    minWheelView.setDefault(0);
                    currentChooseMin = "00";
                } else if (oldMinStr.equals("30") && previousHourType.equals(TYPE_00)) {
                    //结束时间从0000到其他时刻;
                    minWheelView.setDefault(hourAndMinList.indexOf("30"));
                    currentChooseMin = "30";
                } else {
                    currentChooseMin = oldMinStr;
                }

                previousHourType = TYPE_DEFAULT;
                break;
            case TYPE_00:
                // startHourMinList has only one entry, so index 0 is always "30".
                minWheelView.setDefault(0);
                currentChooseMin = "30";

                previousHourType = TYPE_00;
                break;
            case TYPE_23:
                // Index 0 of lastHourMinList is "00", so entering hour 23 resets the end minute to
                // 00.
                minWheelView.setDefault(0);
                currentChooseMin = "00";

                previousHourType = TYPE_23;
                break;
        }
    }

    /**
     * Runs from show() after initCalendar, because it uses mCalendarUtil to mark the start date
     * before the tabs react.
     */
    private void initTab() {
        for (int i = 0; i < mTabTitles.length; i++) {
            mTabs.addTab(mTabs.newTab().setText(mTabTitles[i]));
        }
        mCalendarUtil.setSelectedTime(DateUtil.stringToDate(currentChooseDate));
        mCalendarUtil.notifyDataChange();

        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // In date-time mode, tab 0 shows the calendar and tab 1 shows the wheels at the
                // measured calendar height.
                if (chooseType == TYPE_DATE_TIME_CHOOSE) {
                    if (tab.getPosition() == 0) {
                        calendarLayout.setVisibility(View.VISIBLE);
                        wheelLayout.setVisibility(View.GONE);
                    } else if (tab.getPosition() == 1) {
                        calendarLayout.setVisibility(View.GONE);
                        wheelLayout.setVisibility(View.VISIBLE);
                        //时间滑轮区域与calendarLayout保持同样高度
                        wheelLayout.getLayoutParams().height = calendarLayoutHeight;

                    }
                } else if (chooseType == TYPE_DATE_START_END_CHOOSE) {
                    // In start/end date mode the selected tab picks which stored date the calendar
                    // highlights, and its index is kept in the static startOrEndType.
                    startOrEndType = tab.getPosition();
                    if (tab.getPosition() == 0) {
                        mCalendarUtil.setSelectedTime(DateUtil.stringToDate(currentChooseDate));
                    } else if (tab.getPosition() == 1) {
                        mCalendarUtil.setSelectedTime(DateUtil.stringToDate(endChooseDate));
                    }
                    mCalendarUtil.notifyDataChange();
                } else if (chooseType == TYPE_DATE_AND_TIME_START_END_CHOOSE) {
                    if (tab.getPosition() == 0) {
                        calendarLayout.setVisibility(View.VISIBLE);
                        wheelLayout.setVisibility(View.GONE);
                    } else if (tab.getPosition() == 1) {
                        calendarLayout.setVisibility(View.GONE);
                        wheelLayout.setVisibility(View.VISIBLE);
                        //时间滑轮区域与calendarLayout保持同样高度
                        wheelLayout.getLayoutParams().height = calendarLayoutHeight;
                    }
                    // After switching panels in range mode, the wheels are scrolled back to the
                    // stored start or end, depending on position, using the current minList.
                    int hourIndex = 0;
                    int minIndex = 0;

                    if (position == 0) {
                        for (int i = 0; i <= 23; i++) {
                            if (currentChooseHour.equals(hourList.get(i))) {
                                hourIndex = i;
                            }
                        }
                        for (int i = 0; i < minList.size(); i++) {
                            if (currentChooseMin.equals(minList.get(i))) {
                                minIndex = i;
                            }
                        }
                    } else if (position == 1) {
                        for (int i = 0; i <= 23; i++) {
                            if (endChooseHour.equals(hourList.get(i))) {
                                hourIndex = i;
                            }
                        }
                        for (int i = 0; i < minList.size(); i++) {
                            if (endChooseMin.equals(minList.get(i))) {
                                minIndex = i;
                            }
                        }
                    }
                    hourWheelView.setDefault(hourIndex);
                    minWheelView.setDefault(minIndex);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The Dialog and its window settings are built only once per instance; the dismiss listener is
     * installed on every call.
     */
    private void initDialog() {
        //初始化dialog
        if (seletorDialog == null) {
            seletorDialog = new Dialog(activity, R.style.time_dialog);
            // setCanceledOnTouchOutside(true) on an Android Dialog turns cancelable back on, so
            // touches outside the dialog cancel it and fire onCancleListener.
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
            seletorDialog.setContentView(R.layout.dialog_datetime_choose_wheelview);
            seletorDialog.setCanceledOnTouchOutside(true);
            // Back closes the dialog directly; returning false still leaves the key event to the
            // dialog's own handling.
            seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            seletorDialog.dismiss();
                            break;
                    }
                    return false;
                }
            });
            // Reports cancellation through the static listener, if one has been set; a confirm or
            // cancel-button tap dismisses instead and does not cancel.
            seletorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (onCancleListener != null) {
                        onCancleListener.onClick();
                    }
                }
            });

            // Docks the dialog at the bottom, with a width taken from WindowsUtil.
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            int window_width = WindowsUtil.getWindosSize(activity, 1);

            lp.width = window_width;
            window.setAttributes(lp);
        }
        // Any dismissal resets the start/end tab index so the next dialog opens on the start tab.
        seletorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startOrEndType = 0;
            }
        });
    }

    public void dismissDialog() {
        if (seletorDialog != null) {
            seletorDialog.dismiss();
        }
    }

    /**
     * The calendar is built before the tabs, because initTab uses mCalendarUtil. Setters that feed
     * the calendar, such as setClickableDateList, setFixTitle and setConfrimListener, must
     * therefore be called before this.
     */
    public void show() {
        initCalendar();
        initTab();
        seletorDialog.show();
    }


    private void initCalendar() {
        setTitleGirdView();

        // The calendar receives the current selection, the shared title and labels, and every date
        // limit as they stand at show time.
        mCalendarUtil = new CommonCalendarUtil(activity, wrapContentHitghViewPager, selectDateTv, tv_title, start_time_tv, end_time_tv, arrow_left_btn, arrow_right_btn, confrimListener, chooseType, currentChooseDate, clickableDateList, fixTitle, unableLastDate, dayInterval, needChangeDayInterval, udfBackDatingDate, listener);
        //控件绘制完成之后才能获取view真实大小
        calendarLayout.post(new Runnable() {
            @Override
            public void run() {
                //获取日期选择控件高度
                calendarLayoutHeight = calendarLayout.getHeight();
            }
        });
    }


    /**
     * The weekday header grid is disabled so its cells do not react to taps.
     */
    private void setTitleGirdView() {
        weekGridView.setEnabled(false);
        TitleGridAdapter mAdapter = new TitleGridAdapter(activity);
        weekGridView.setAdapter(mAdapter);
    }

    /**
     * 取消回调接口
     */
    public interface OnCancleListener {
        void onClick();
    }

    /**
     * 设置滚轮选中的时间
     */
    public void setSelectTime(@NonNull String time) {
        //拆分时和分
        String hour = null;
        String min = null;
        try {
            String[] times = time.split(":");
            if (times.length == 2) {
                hour = times[0];
                min = times[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(hour) && !TextUtils.isEmpty(min)) {
            int hourPosition = -10;
            int minPosition = -10;
            if (hourList != null) {
                for (int i = 0; i < hourList.size(); i++) {
                    if (hourList.get(i).equals(hour)) {
                        //获取小时所在的wheelView位置
                        hourPosition = i;
                        break;
                    }
                }
            }
            if (minList != null) {
                for (int i = 0; i < minList.size(); i++) {
                    if (minList.get(i).equals(min)) {
                        //获取分钟所在的wheelView位置
                        minPosition = i;
                        break;
                    }
                }
            }
            if (hourPosition >= 0 && minPosition >= 0) {
                if (hourWheelView != null) {
                    hourWheelView.setDefault(hourPosition);
                }
                if (minWheelView != null) {
                    minWheelView.setDefault(minPosition);
                }
            }
        }
    }

    /**
     * 设置title
     */
    public void setTitle(@NonNull String newTitle) {
        if (tv_title != null) {
            tv_title.setText(newTitle);
        }
    }

    /**
     * Makes the confirm check accept an end date on the same day as the start date.
     */
    public void setTwoDateTheSame() {
        this.twoDateTheSame = true;
    }

    public void setClickableDateList(@NonNull ArrayList<String> list) {
        this.clickableDateList = list;
    }

    /**
     * 设置固定日期标题，手动设置
     */
    public void setFixTitle(@NonNull String title) {
        fixTitle = true;
        tv_title.setText(title);
    }

    /**
     * 设置左边的文案
     *
     * @param title
     */
    public void setLeftWheelTitle(@NonNull String title) {
        if (txLeft != null) {
            txLeft.setText(title);
        }
    }

    /**
     * 设置右边的文案
     *
     * @param title
     */
    public void setRightWheelTitle(@NonNull String title) {
        if (txRight != null) {
            txRight.setText(title);
        }
    }

    /**
     * 标题适配器
     */
    public class TitleGridAdapter extends BaseAdapter {
        private Activity activity;
        int[] titles = new int[]{R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat};

        public TitleGridAdapter(Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Integer getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View converView, ViewGroup parent) {

            TextView txtDay = new TextView(activity);
            txtDay.setTextSize(14);
            txtDay.setFocusable(false);
            txtDay.setGravity(Gravity.CENTER);
            txtDay.setTextColor(Color.parseColor("#838383"));
            // getItem returns a string resource id, so this resolves the localized weekday name.
            txtDay.setText(getItem(position));
            return txtDay;
        }
    }

}
