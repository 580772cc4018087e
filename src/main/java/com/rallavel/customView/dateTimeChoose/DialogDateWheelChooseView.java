/*
 * Shows a dialog anchored to the bottom of the screen with three wheels for year, month and day,
 * and reports the chosen date as a "yyyy-MM-dd" string through the confirm listener. The
 * constructor builds the dialog first and then the views, because initView looks its views up
 * inside the dialog. initView splits the starting time into year, month and day, fills the wheels,
 * wires the buttons and wheel callbacks, and scrolls each wheel to the start value. The selection
 * lives in static fields that the wheel callbacks and the confirm action rewrite. When the year or
 * month wheel stops, the day list is rebuilt so its length matches that month.
 */
package com.rallavel.customView.dateTimeChoose;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavel.R;
import com.rallavel.customView.MyWheelView;
import com.rallavel.listener.OnDateTimeChooseDialogClickListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.WindowsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * description: 日期滚轮
 */

public class DialogDateWheelChooseView {
    /**
     * These static fields are shared by every instance, so a second picker overwrites the
     * selection of the first. Month and day are kept as two-digit text once padded.
     */
    public static String currentChooseDate; //当前选择的时间
    public static String currentChooseYear;
    public static String currentChooseMonth;
    public static String currentChooseDay;

    private Dialog seletorDialog;
    private Activity activity;
    private String title;
    private MyWheelView year_wheelView, month_wheelView, day_wheelView;
    private ArrayList<String> yearList = new ArrayList<>();
    private ArrayList<String> monthList = new ArrayList<>();
    private ArrayList<String> dayList = new ArrayList<>();

    private LinearLayout wheelLayout;
    private RelativeLayout title_layout;
    private ImageView tv_cancel, tv_select;
    private TextView tv_title, selectDateTv;

    private OnDateTimeChooseDialogClickListener confrimListener;   //点击事件监听
    /**
     * Static, so one cancel listener serves all pickers. It is run only from the dialog's
     * OnCancelListener, not by the cancel button, which dismisses.
     */
    public static OnCancleListener onCancleListener;

    public OnDateTimeChooseDialogClickListener getConfrimListener() {
        return confrimListener;
    }

    public void setConfrimListener(OnDateTimeChooseDialogClickListener confrimListener) {
        this.confrimListener = confrimListener;
    }

    public interface OnCancleListener {
        //点击事件
        void onClick();
    }

    public static void setOnCancleListener(OnCancleListener onCancleListener) {
        DialogDateWheelChooseView.onCancleListener = onCancleListener;
    }

    /**
     * Order matters: initView reads views out of seletorDialog, which initDialog creates.
     */
    public DialogDateWheelChooseView(Activity activity, String time) {
        this.activity = activity;
        initDialog();
        initView(time);
    }

    /**
     * 初始化日期选择器
     * 初始显示当前时间
     */
    private void initView(String time) {
        // An empty time falls back to now. Any other value must hold at least ten characters with
        // year at positions 0-3, month at 5-6 and day at 8-9; shorter text makes substring throw.
        if (StringUtils.isEmpty(time)) {
            time = DateUtil.dateFormat(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm");
        }
        currentChooseDate = time.substring(0, 10);
        currentChooseYear = time.substring(0, 4);
        currentChooseMonth = time.substring(5, 7);
        currentChooseDay = time.substring(8, 10);

        wheelLayout = seletorDialog.findViewById(R.id.wheel_layout);
        year_wheelView = seletorDialog.findViewById(R.id.year_wheelView);
        month_wheelView = seletorDialog.findViewById(R.id.month_wheelView);
        day_wheelView = seletorDialog.findViewById(R.id.day_wheelView);
        title_layout = seletorDialog.findViewById(R.id.title_layout);
        tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);
        tv_select = seletorDialog.findViewById(R.id.tv_select);
        tv_title = seletorDialog.findViewById(R.id.tv_title);
        selectDateTv = seletorDialog.findViewById(R.id.select_date_title_text);

        title_layout.setVisibility(View.VISIBLE);
        wheelLayout.setVisibility(View.VISIBLE);

        // The wrapping layouts forward taps to the icons, so the larger area runs the same
        // handlers.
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
                // dismiss does not fire the OnCancelListener, so onCancleListener is not called
                // here.
                seletorDialog.dismiss();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while any wheel is still moving is ignored, so a value that has not
                // settled is never reported.
                if (year_wheelView.isScrolling() || month_wheelView.isScrolling() || day_wheelView.isScrolling()) {
                    return;
                }

                // The wheels are read 100 ms after the tap, on the looper of the thread that
                // handled the click. The year is reread from this picker's own year wheel.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentChooseYear = year_wheelView.getSelectedText();
                        currentChooseMonth = month_wheelView.getSelectedText();
                        currentChooseDay = day_wheelView.getSelectedText();

                        // Pads to two digits: the wheel text "7" becomes "07". Going through
                        // Integer.valueOf first means text that is already "07" is not padded
                        // twice.
                        if (Integer.valueOf(currentChooseMonth) <= 9) {
                            currentChooseMonth = "0" + Integer.valueOf(currentChooseMonth);
                        }
                        if (Integer.valueOf(currentChooseDay) <= 9) {
                            currentChooseDay = "0" + Integer.valueOf(currentChooseDay);
                        }

                        currentChooseDate = currentChooseYear + "-" + currentChooseMonth + "-" + currentChooseDay;

                        // setConfrimListener must have been called before the user confirms, since
                        // the listener is called without a null check.
                        confrimListener.onDateTimeChoose(currentChooseDate);
                        seletorDialog.dismiss();
                    }
                }, 100);
            }
        });
        yearList.clear();
        monthList.clear();
        dayList.clear();
        yearList = getYearList();
        monthList = getMonthList();
        // Builds "year-MM" for getDayList, padding the month: month "3" gives "2024-03" style text
        // that the "yyyy-MM" pattern reads.
        String dateStr = Integer.valueOf(currentChooseYear) + "-" + (Integer.valueOf(currentChooseMonth) > 9 ? Integer.valueOf(currentChooseMonth) : ("0" + Integer.valueOf(currentChooseMonth)));
        dayList = getDayList(dateStr);
        year_wheelView.setData(yearList);
        month_wheelView.setData(monthList);
        day_wheelView.setData(dayList);

        year_wheelView.setOnSelectListener(new MyWheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                currentChooseYear = text;
                // The month and day are reread from their wheels because only the year came with
                // this event. If either is still empty, the day list is left as it is.
                currentChooseMonth = month_wheelView.getSelectedText();
                currentChooseDay = day_wheelView.getSelectedText();
                if (StringUtils.isEmpty(currentChooseMonth) || StringUtils.isEmpty(currentChooseDay)) {
                    return;
                }
                dayList.clear();
                String dateStr = Integer.valueOf(currentChooseYear) + "-" + (Integer.valueOf(currentChooseMonth) > 9 ? Integer.valueOf(currentChooseMonth) : ("0" + Integer.valueOf(currentChooseMonth)));
                // February's length depends on the year, so the day list is rebuilt: a leap year
                // gives 29 entries, other years 28.
                dayList = getDayList(dateStr);
                day_wheelView.refreshData(dayList);
            }
        });

        month_wheelView.setOnSelectListener(new MyWheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                currentChooseMonth = text;
                currentChooseDay = day_wheelView.getSelectedText();
                if (StringUtils.isEmpty(currentChooseMonth) || StringUtils.isEmpty(currentChooseDay)) {
                    return;
                }
                // Pads month and day so the static fields stay two-digit; dateStr below parses
                // them back to numbers, so padding here does not double the zero.
                if (Integer.valueOf(currentChooseMonth) <= 9) {
                    currentChooseMonth = "0" + currentChooseMonth;
                }
                if (Integer.valueOf(currentChooseDay) <= 9) {
                    currentChooseDay = "0" + currentChooseDay;
                }
                dayList.clear();
                String dateStr = Integer.valueOf(currentChooseYear) + "-" + (Integer.valueOf(currentChooseMonth) > 9 ? Integer.valueOf(currentChooseMonth) : ("0" + Integer.valueOf(currentChooseMonth)));
                dayList = getDayList(dateStr);
                day_wheelView.refreshData(dayList);
            }
        });

        day_wheelView.setOnSelectListener(new MyWheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                // Picking a day only updates the shared fields; the lists stay unchanged because
                // the day does not change any other wheel's range.
                currentChooseDay = text;
                currentChooseYear = year_wheelView.getSelectedText();
                currentChooseMonth = month_wheelView.getSelectedText();
                if (!StringUtils.isEmpty(currentChooseMonth) && Integer.valueOf(currentChooseMonth) <= 9) {
                    currentChooseMonth = "0" + currentChooseMonth;
                }
                if (!StringUtils.isEmpty(currentChooseDay) && Integer.valueOf(currentChooseDay) <= 9) {
                    currentChooseDay = "0" + currentChooseDay;
                }
            }
        });
        //设置当前时间
        int yearIndex = 0, monthIndex = 0, dayIndex = 0;
        // When no entry matches, the index stays 0. A start year outside 1980-2079 therefore shows
        // 1980.
        for (int i = 0; i < yearList.size(); i++) {
            if (currentChooseYear.equals(yearList.get(i))) {
                yearIndex = i;
            }
        }
        for (int i = 0; i < monthList.size(); i++) {
            // Compared as numbers because the lists hold unpadded text ("7") while the parsed
            // month may be padded ("07").
            if ( Integer.valueOf(currentChooseMonth) == Integer.valueOf(monthList.get(i))) {
                monthIndex = i;
            }
        }
        for (int i = 0; i < dayList.size(); i++) {
            if ( Integer.valueOf(currentChooseDay) == Integer.valueOf(dayList.get(i))) {
                dayIndex = i;
            }
        }

        year_wheelView.setDefault(yearIndex);
        month_wheelView.setDefault(monthIndex);
        day_wheelView.setDefault(dayIndex);
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(activity, R.style.time_dialog);
            // The back key and touches outside are handled by the calls and listener below.
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
            seletorDialog.setContentView(R.layout.dialog_date_choose_wheelview);
            seletorDialog.setCanceledOnTouchOutside(true);
            //监听back键
            seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //按下返回键时关闭dialog
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back dismisses the dialog directly. Returning false leaves the key event
                        // to default handling as well.
                        seletorDialog.dismiss();
                    }
                    return false;
                }
            });
            seletorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The static cancel listener is optional; a null one is skipped.
                    if (onCancleListener != null) {
                        onCancleListener.onClick();
                    }
                }
            });
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window width comes from WindowsUtil and is applied through the layout params, so
            // the dialog spans that width at the bottom.
            int width = WindowsUtil.getWindosSize(activity, 1);
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    /**
     * Safe to call at any time; the null check guards the dialog reference.
     */
    public void dismissDialog() {
        if (seletorDialog != null) {
            seletorDialog.dismiss();
        }
    }

    public void show() {
        // The dialog always exists here, because the constructor ran initDialog.
        seletorDialog.show();
    }

    private ArrayList<String> getYearList() {
        ArrayList<String> dataList = new ArrayList<>();
        // The upper bound is exclusive: 100 entries from 1980 through 2079.
        for (int i = 1980; i < 2080; i++) {
            dataList.add(i + "");
        }
        return dataList;
    }

    private ArrayList<String> getMonthList() {
        ArrayList<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Both branches give the same text, so months run "1" to "12" with no leading zero.
            // That is why the index search and the confirm step go through Integer.valueOf.
            monthList.add((i > 9 ? i : ("" + i)) + "");
        }
        return monthList;
    }

    private ArrayList<String> getDayList(String yearMonth) {
        Calendar cal = Calendar.getInstance();
        Date setTime = getDate(yearMonth, "yyyy-MM");
        cal.setTime(setTime);
        // getActualMaximum gives the real length of the parsed month, such as 30 for April or
        // 28/29 for February, and the list is built as "1" up to that value.
        int monthMaxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        ArrayList<String> dayList = new ArrayList<>();
        for (int i = 1; i <= monthMaxDay; i++) {
            dayList.add((i > 9 ? i : ("" + i)) + "");
        }
        return dayList;
    }

    /**
     * Parses the text with the given pattern and returns null after printing the stack trace when
     * the text cannot be parsed.
     */
    private Date getDate(String dateStr, String datePattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
