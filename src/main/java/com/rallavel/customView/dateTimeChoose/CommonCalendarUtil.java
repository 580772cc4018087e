/*
 * Builds and drives a month-by-month calendar inside a ViewPager, where each page is a
 * CalendarGridView backed by its own CalendarGridViewAdapter anchored on one month. The
 * constructor stores the views and options, then initCalendar works out the starting month and
 * title and initViewPage builds three pages: the previous, starting and next month. Page-change
 * callbacks step the title month one page at a time, and when the user settles on the first or
 * last page a new month page is prepended or appended. The first and last month counters track
 * which months the pages cover, and mCalSelected is one Calendar handed to every adapter;
 * setSelectedTime updates it and then each adapter.
 */
package com.rallavel.customView.dateTimeChoose;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavel.R;
import com.rallavel.customView.dateTimeChoose.calendar.CalendarGridView;
import com.rallavel.customView.dateTimeChoose.calendar.CalendarGridViewAdapter;
import com.rallavel.customView.dateTimeChoose.calendar.CalendarPageAdapter;
import com.rallavel.customView.dateTimeChoose.calendar.WrapContentHitghViewPager;
import com.rallavel.listener.OnDateTimeChooseDialogClickListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CommonCalendarUtil {
    /**
     * Day of month taken from today at start-up; currentChooseDate does not change it, and every
     * page is anchored on it.
     */
    public int iMonthViewCurrentDay = 0;
    /**
     * Month (0-based) and year of the starting page, from today or from currentChooseDate.
     */
    private int iMonthViewCurrentMonth = 0;
    private int iMonthViewCurrentYear = 0;
    /**
     * Month and year of the leftmost page; moved back one month each time a page is prepended.
     */
    private int iMonthViewFirstMonth = 0;
    private int iMonthViewFirstYear = 0;
    /**
     * Month and year of the rightmost page; moved forward one month each time a page is appended.
     */
    private int iMonthViewLastMonth = 0;
    private int iMonthViewLastYear = 0;

    /**
     * Month and year currently shown in selectDateTv, stepped one month per page move by
     * setViewText.
     */
    private int mViewMonth = 0;
    private int mViewYear = 0;

    /**
     * Anchor date for the page being built; it is replaced by a new instance before each page, so
     * this class never changes the object given to an earlier page.
     */
    private Calendar mCalStartDate = Calendar.getInstance();
    /**
     * The same instance is passed to every adapter, so one selected date is shared by all pages.
     */
    public Calendar mCalSelected = Calendar.getInstance();
    public Calendar mCalCurrent = Calendar.getInstance();

    /**
     * mCurrentPage is the last page index reported by onPageSelected, and mCurrentPageCopy is its
     * value at the previous scroll-state change, so comparing them gives the swipe direction.
     */
    private int mCurrentPage = 1;
    private int mCurrentPageCopy = 1;
    /**
     * Index of the starting month's page; it moves right by one whenever a page is inserted at
     * index 0.
     */
    private int mCurrentMonthPage = 1;
    private boolean mIsBack = false; // 是否点击today按钮

    private Context mContext;

    /**
     * Starting date as zero-padded year-month-day text.
     */
    public String selectDate; // 默认选中时间

    private CalendarPageAdapter mCalendarPageAdapter;
    private WrapContentHitghViewPager mViewPager;
    private ArrayList<CalendarGridView> mCalendarGridViewList;
    private ArrayList<CalendarGridViewAdapter> mCalendarAdapterList;

    int dayInterval;
    boolean needChangeDayInterval;
    int udfBackDatingDate;
    CalendarGridViewAdapter.SelectedTimeListener listener;
    TextView selectDateTv, titleTv;
    TextView start_time_tv;
    TextView end_time_tv;
    private OnDateTimeChooseDialogClickListener confrimListener;
    private int chooseType;
    String currentChooseDate;
    ImageButton arrow_left_btn;
    ImageButton arrow_right_btn;
    /**
     * May be null; it is only passed on to the adapters.
     */
    private ArrayList<String> clickableDateList;
    private boolean fixTitle;
    boolean unableLastDate;
    private String[] monthArray;

    public CommonCalendarUtil(Context mContext, WrapContentHitghViewPager mViewPager,
                              TextView selectDateTv, TextView titleTv, TextView start_time_tv, TextView end_time_tv, ImageButton arrow_left_btn, ImageButton arrow_right_btn,
                              OnDateTimeChooseDialogClickListener confrimListener, int chooseType, String currentChooseDate, @Nullable ArrayList<String> clickableDateList,
                              boolean fixTitle, boolean unableLastDate, int dayInterval, boolean needChangeDayInterval, int udfBackDatingDate, CalendarGridViewAdapter.SelectedTimeListener listener) {
        this.mContext = mContext;
        this.mViewPager = mViewPager;
        this.dayInterval = dayInterval;
        this.needChangeDayInterval = needChangeDayInterval;
        this.udfBackDatingDate = udfBackDatingDate;
        this.listener = listener;
        this.selectDateTv = selectDateTv;
        this.titleTv = titleTv;
        this.start_time_tv = start_time_tv;
        this.end_time_tv = end_time_tv;
        this.confrimListener = confrimListener;
        this.chooseType = chooseType;
        this.currentChooseDate = currentChooseDate;
        this.arrow_left_btn = arrow_left_btn;
        this.arrow_right_btn = arrow_right_btn;
        this.clickableDateList = clickableDateList;
        this.fixTitle = fixTitle;
        this.unableLastDate = unableLastDate;

        // Indexed by the 0-based Calendar.MONTH value to build the title text.
        monthArray = new String[]{mContext.getString(R.string.January), mContext.getString(R.string.February), mContext.getString(R.string.March),
                mContext.getString(R.string.April), mContext.getString(R.string.May), mContext.getString(R.string.June), mContext.getString(R.string.July),
                mContext.getString(R.string.August), mContext.getString(R.string.September), mContext.getString(R.string.October), mContext.getString(R.string
                .November), mContext.getString(R.string.December)};

        // The lists must exist before initCalendar, because initViewPage fills them. Listeners are
        // attached only after the pager is moved to page 1, so this first move never steps the
        // title.
        initList();
        initCalendar();
        mViewPager.setCurrentItem(1);
        if (mViewPager.getCurrentItem() == 1) registListener();
    }

    private void initList() {
        mCalendarGridViewList = new ArrayList<>();
        mCalendarAdapterList = new ArrayList<>();
    }

    private void registListener() {
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        arrow_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow buttons move one page; the title and any new page come from the
                // page-change listener, the same as for a swipe.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });
        arrow_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            mCurrentPage = arg0;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // While mIsBack is set, the title is not stepped, because a jump to the starting page
            // can cross several pages but setViewText moves only one month.
            if (!mIsBack) {
                if (mCurrentPageCopy > mCurrentPage) {
                    selectDateTv.setText(setViewText(false));
                } else if (mCurrentPageCopy < mCurrentPage && mCurrentPage != 1) {
                    selectDateTv.setText(setViewText(true));
                }
            }
            mCurrentPageCopy = mCurrentPage;

            // State 0 is ViewPager.SCROLL_STATE_IDLE, so pages are only added once scrolling has
            // stopped.
            if (arg0 == 0) {
                // NextView
                if (mCurrentPage == mCalendarGridViewList.size() - 1) {
                    CalendarGridView calendargridview = createCalendarView();
                    mCalendarGridViewList.add(calendargridview);
                    mCalStartDate = Calendar.getInstance();
                    setNextViewItem();
                    updataLastView();
                    CalendarGridViewAdapter mCalendarAdapter = new CalendarGridViewAdapter(mContext, mCalStartDate, mCalSelected, mCalCurrent, mViewPager, mCalendarAdapterList,
                            titleTv, start_time_tv, end_time_tv, confrimListener, chooseType, clickableDateList, fixTitle, unableLastDate, dayInterval,
                            needChangeDayInterval, udfBackDatingDate, listener);
                    mCalendarAdapterList.add(mCalendarAdapter);
                    calendargridview.setAdapter(mCalendarAdapter);
                    mCalendarPageAdapter.notifyDataSetChanged();
                }
                // PreView
                else if (mCurrentPage == 0) {
                    CalendarGridView calendargridview = createCalendarView();
                    mCalendarGridViewList.add(0, calendargridview);
                    mCalStartDate = Calendar.getInstance();
                    setPrevViewItem();
                    updataFirstView();
                    CalendarGridViewAdapter mCalendarAdapter = new CalendarGridViewAdapter(mContext, mCalStartDate, mCalSelected, mCalCurrent, mViewPager, mCalendarAdapterList,
                            titleTv, start_time_tv, end_time_tv, confrimListener, chooseType, clickableDateList, fixTitle, unableLastDate, dayInterval,
                            needChangeDayInterval, udfBackDatingDate, listener);
                    calendargridview.setAdapter(mCalendarAdapter);
                    mCalendarPageAdapter = new CalendarPageAdapter(mCalendarGridViewList);
                    // The adapter list is kept in the same order as the view list, so index i in
                    // both refers to the same month.
                    mCalendarAdapterList.add(0, mCalendarAdapter);
                    mViewPager.setAdapter(mCalendarPageAdapter);
                    mViewPager.setCurrentItem(1);
                    mCurrentMonthPage++;
                }
                // A completed move ends any jump started by mClickListener.
                mIsBack = false;
            }
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Jumps back to the starting month: resets the title counters to it, scrolls to
            // mCurrentMonthPage, and selects the current time on every page.
            mIsBack = true;
            mViewYear = iMonthViewCurrentYear;
            mViewMonth = iMonthViewCurrentMonth;
            mViewPager.setCurrentItem(mCurrentMonthPage, true);
            setSelectedTime(new Date());
        }
    };

    private CalendarGridView createCalendarView() {
        CalendarGridView calendargridview = new CalendarGridView(mContext);
        RelativeLayout.LayoutParams params_cal = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a one-pixel gap above each grid.
        params_cal.topMargin = 1;
        calendargridview.setLayoutParams(params_cal);
        calendargridview.setEnabled(false);
        return calendargridview;
    }

    private void initCalendar() {
        // mCalStartDate still holds the current time here, because no page has been built yet.
        iMonthViewCurrentDay = mCalStartDate.get(Calendar.DAY_OF_MONTH);
        iMonthViewCurrentMonth = mCalStartDate.get(Calendar.MONTH);
        iMonthViewCurrentYear = mCalStartDate.get(Calendar.YEAR);

        // The year comes from the first four characters of currentChooseDate, and the month from
        // Date.getMonth, which is 0-based like Calendar.MONTH.
        if (!StringUtils.isEmpty(currentChooseDate)) {
            iMonthViewCurrentYear = Integer.parseInt(currentChooseDate.substring(0, 4));
            iMonthViewCurrentMonth = DateUtil.stringToDate(currentChooseDate).getMonth();
        }
        iMonthViewFirstMonth = iMonthViewCurrentMonth;
        iMonthViewLastMonth = iMonthViewCurrentMonth;

        mViewMonth = iMonthViewCurrentMonth;

        iMonthViewLastYear = iMonthViewCurrentYear;
        iMonthViewFirstYear = iMonthViewCurrentYear;

        mViewYear = iMonthViewCurrentYear;

        // Month and day are padded to two digits, so month index 2 with day 5 becomes "03" and
        // "05".
        selectDate = iMonthViewCurrentYear + "-" + (iMonthViewCurrentMonth + 1) + "-" + iMonthViewCurrentDay;
        if ((iMonthViewCurrentMonth + 1) < 10) {
            String month = iMonthViewCurrentYear + "-" + "0" + (iMonthViewCurrentMonth + 1);
            if (iMonthViewCurrentDay < 10) {
                selectDate = iMonthViewCurrentYear + "-" + "0" + (iMonthViewCurrentMonth + 1) + "-" + "0" + iMonthViewCurrentDay;
            } else {
                selectDate = iMonthViewCurrentYear + "-" + "0" + (iMonthViewCurrentMonth + 1) + "-" + iMonthViewCurrentDay;
            }
        } else {
            String month = iMonthViewCurrentYear + "-" + (iMonthViewCurrentMonth + 1);
            if (iMonthViewCurrentDay < 10) {
                selectDate = iMonthViewCurrentYear + "-" + (iMonthViewCurrentMonth + 1) + "-" + "0" + iMonthViewCurrentDay;
            } else {
                selectDate = iMonthViewCurrentYear + "-" + (iMonthViewCurrentMonth + 1) + "-" + iMonthViewCurrentDay;
            }
        }
        // The title is the year, the localized year suffix, then the month name.
        selectDateTv.setText(iMonthViewCurrentYear + mContext.getResources().getString(R.string.year) + monthArray[iMonthViewCurrentMonth]);
        initViewPage();
    }

    private void initViewPage() {
        // Builds three pages: index 0 is the month before the start, index 1 the starting month
        // and index 2 the month after. The first and last counters each move one month away from
        // the start.
        for (int i = 0; i < 3; i++) {
            CalendarGridView calendargridview = createCalendarView();
            mCalendarGridViewList.add(calendargridview);
            // A new Calendar for each page, so each adapter is given a distinct anchor object.
            mCalStartDate = Calendar.getInstance();
            switch (i) {
                case 0:
                    setPrevViewItem();
                    updataFirstView();
                    break;
                case 1:
                    updateCurrentView();
                    break;
                case 2:
                    setNextViewItem();
                    updataLastView();
                    break;
            }
            CalendarGridViewAdapter mCalendarAdapter = new CalendarGridViewAdapter(mContext, mCalStartDate, mCalSelected, mCalCurrent, mViewPager, mCalendarAdapterList,
                    titleTv, start_time_tv, end_time_tv, confrimListener, chooseType, clickableDateList, fixTitle, unableLastDate, dayInterval,
                    needChangeDayInterval, udfBackDatingDate, listener);
            mCalendarAdapterList.add(mCalendarAdapter);
            calendargridview.setAdapter(mCalendarAdapter);
        }
        // The page adapter is created after all three grids exist, and only then set on the pager.
        mCalendarPageAdapter = new CalendarPageAdapter(mCalendarGridViewList);
        mViewPager.setAdapter(mCalendarPageAdapter);
    }

    private void setPrevViewItem() {
        // Going back from January (0) wraps to December (11) of the year before.
        iMonthViewFirstMonth--;
        if (iMonthViewFirstMonth == -1) {
            iMonthViewFirstMonth = 11;
            iMonthViewFirstYear--;
        }
    }

    private void setNextViewItem() {
        // Going forward from December (11) wraps to January (0) of the next year.
        iMonthViewLastMonth++;
        if (iMonthViewLastMonth == 12) {
            iMonthViewLastMonth = 0;
            iMonthViewLastYear++;
        }
    }

    /**
     * Moves the title month one step forward or back, wrapping the year, and returns the new title
     * text.
     */
    private String setViewText(boolean next) {
        if (next) {
            mViewMonth++;
            if (mViewMonth == 12) {
                mViewMonth = 0;
                mViewYear++;
            }
        } else {
            mViewMonth--;
            if (mViewMonth == -1) {
                mViewMonth = 11;
                mViewYear--;
            }
        }

        return mViewYear + mContext.getResources().getString(R.string.year) + monthArray[mViewMonth];
    }

    private void updateCurrentView() {
        // Day of month is today's day, capped at the month's length, shared by every page.
        mCalStartDate.set(Calendar.DAY_OF_MONTH, 1);
        // The day is set to 1 before the month changes. Otherwise a day such as 31 applied to a
        // 30-day month would roll over into the next month, and getActualMaximum would measure the
        // wrong month.
        mCalStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        mCalStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
        // For example, a day of 31 on a February page is capped to 28, or to 29 in a leap year.
        mCalStartDate.set(Calendar.DAY_OF_MONTH, Math.min(iMonthViewCurrentDay, mCalStartDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void updataFirstView() {
        // Same steps as updateCurrentView, but for the leftmost month range.
        mCalStartDate.set(Calendar.DAY_OF_MONTH, 1);
        mCalStartDate.set(Calendar.MONTH, iMonthViewFirstMonth);
        mCalStartDate.set(Calendar.YEAR, iMonthViewFirstYear);
        mCalStartDate.set(Calendar.DAY_OF_MONTH, Math.min(iMonthViewCurrentDay, mCalStartDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void updataLastView() {
        // Same steps as updateCurrentView, but for the rightmost month range.
        mCalStartDate.set(Calendar.DAY_OF_MONTH, 1);
        mCalStartDate.set(Calendar.MONTH, iMonthViewLastMonth);
        mCalStartDate.set(Calendar.YEAR, iMonthViewLastYear);
        mCalStartDate.set(Calendar.DAY_OF_MONTH, Math.min(iMonthViewCurrentDay, mCalStartDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Redraws every page, including months that are not on screen.
     */
    public void notifyDataChange() {
        for (int i = 0; i < mCalendarAdapterList.size(); i++) {
            mCalendarAdapterList.get(i).notifyDataSetChanged();
        }
    }

    public void setSelectedTime(Date date) {
        // The shared Calendar is updated even when no adapters exist yet; each adapter is then
        // also given the date directly.
        mCalSelected.setTime(date);
        if (mCalendarAdapterList == null || mCalendarAdapterList.size() == 0) return;
        for (CalendarGridViewAdapter calendarGridViewAdapter : mCalendarAdapterList) {
            calendarGridViewAdapter.setSelectedTime(date);
        }
    }
}
