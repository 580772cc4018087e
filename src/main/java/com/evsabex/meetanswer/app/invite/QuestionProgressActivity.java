/*
 * Shows the progress of one reward item passed in through the launch bundle: its amount, a
 * remaining-time display or final-state label, a seek bar of hours, and a list of progress entries
 * fetched from the server. initParms stores the item, and initView then builds the title, the
 * status header and the list adapter before starting the request. With no item in the bundle, the
 * header stays unset and no request is sent. The fetched entries go into progressList, which the
 * adapter was given at creation. While less than a day remains, an inner CountDownTimer rewrites
 * the remaining-time text every second.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.FixSeekBar;
import com.evsabex.meetanswer.app.invite.data.SettopProcessListData;
import com.evsabex.meetanswer.app.mall.MallAnswerProgressAdapter;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.utils.PayUtils;
import com.evsabex.meetanswer.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionProgressActivity extends BaseBackActivity {

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.layout_seekbar_invite_question)
    RelativeLayout layout_seekbar_invite_question;
    @Bind(R.id.seekbar_invite_question_bg)
    FixSeekBar seekbar_invite_question_bg;
    @Bind(R.id.tv_remaining_less_day_time)
    TextView tv_remaining_less_day_time;
    @Bind(R.id.layout_remaining_more_day)
    LinearLayout layout_remaining_more_day;
    @Bind(R.id.tv_remaining_question_day)
    TextView tv_remaining_question_day;
    @Bind(R.id.tv_remaining_question_hour)
    TextView tv_remaining_question_hour;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.layout_inprogress)
    LinearLayout layout_inprogress;
    @Bind(R.id.layout_seekbar_invite_question_finifsh)
    RelativeLayout layout_seekbar_invite_question_finifsh;
    @Bind(R.id.seekbar_invite_bg_finish)
    FixSeekBar seekbar_invite_bg_finish;
    @Bind(R.id.tv_state)
    TextView tv_state;


    /**
     * The model that performs the progress-list network request.
     */
    private IInviteModel iInviteModel = new InviteModel();
    MallAnswerProgressAdapter answerProgressAdapter;

    /**
     * Stays null unless initParms finds a "settopInfo" entry in the bundle; initView and
     * initInviteQuestionProgressStatus both guard on it.
     */
    SettopInfoData.SettopInfo settopInfo;

    /**
     * This list object is handed to the adapter at creation. The request callback clears and
     * refills this same list rather than assigning a new one, then notifies the adapter.
     */
    List<SettopProcessListData.SettopProcess> progressList = new ArrayList<>();

    /**
     * Only the instance created in the under-a-day branch of initInviteQuestionProgressStatus is
     * started. That instance replaces this initial one before start is called.
     */
    CountDownTimerUtilsLessDay mTimeCountDownTimerUtils = new CountDownTimerUtilsLessDay(86400, 1000);


    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            if (parms.getSerializable("settopInfo") != null) {
                settopInfo = (SettopInfoData.SettopInfo) parms.getSerializable("settopInfo");
            }
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_question_progress;
    }

    @Override
    public void initView(View view) {
        // Order matters here: the status header reads settopInfo, and the adapter must be attached
        // before the request callback calls notifyDataSetChanged.
        initTitleView();
        initInviteQuestionProgressStatus();
        setProgressAdapter();

        if (settopInfo != null) {
            getSettopProcessList(this, settopInfo.id);
        }
    }

    private void initTitleView() {
        // status_tx is sized to the status-bar height and acts as a spacer under the transparent
        // bar.
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // Light status-bar mode exists from API 23 (M). Only there is the spacer made white with
        // the light mode applied; older versions get a black spacer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }


        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("悬赏进度");//标题
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);//左边按钮默认返回
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                // The back icon in the title bar behaves the same as pressing the system back
                // button.
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));


    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Times arrive in seconds and are multiplied by 1000 to get milliseconds. Each is formatted to
     * text and parsed back, so endDate, which uses a minute-only pattern, loses its seconds.
     * currentDate comes from the server's sysTime, not the device clock, so the first display does
     * not depend on the phone's clock.
     */
    private void initInviteQuestionProgressStatus() {
        if (settopInfo != null) {
            tv_money.setText(" ¥ " + PayUtils.formatPrice(settopInfo.money));
            Date createDate = DateUtil.stringToDate(DateUtil.longToTime(settopInfo.createTime * 1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            Date currentDate = DateUtil.stringToDate(DateUtil.longToTime(settopInfo.sysTime * 1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            Date stopDate = DateUtil.addDate(DateUtil.stringToDate(DateUtil.longToTime(settopInfo.createTime * 1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), 7);
            Date endDate = DateUtil.stringToDate(DateUtil.longToTime(settopInfo.endTime * 1000L, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
            Date updateTime = DateUtil.addDate(DateUtil.stringToDate(DateUtil.longToTime(settopInfo.updateTime * 1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), 0);
            // stpState 0 means still running and shows the remaining-time views with the live seek
            // bar. Any other value shows the finished bar and a state label.
            if (settopInfo.stpState == 0) {
                tv_state.setVisibility(View.GONE);
                layout_inprogress.setVisibility(View.VISIBLE);
                layout_seekbar_invite_question.setVisibility(View.VISIBLE);
                layout_seekbar_invite_question_finifsh.setVisibility(View.GONE);
                // With one day or more left before stopDate, whole days and hours are shown.
                // Otherwise a live countdown is shown against endDate.
                if (TimeUtil.getDatePoorLongDay(stopDate, currentDate) >= 1) {
                    layout_remaining_more_day.setVisibility(View.VISIBLE);
                    tv_remaining_less_day_time.setVisibility(View.GONE);
                    tv_remaining_question_day.setText("" + TimeUtil.getDatePoorDay(stopDate, currentDate));
                    tv_remaining_question_hour.setText("" + TimeUtil.getDatePoorHour(stopDate, currentDate));
                } else {
                    layout_remaining_more_day.setVisibility(View.GONE);
                    tv_remaining_less_day_time.setVisibility(View.VISIBLE);
                    tv_remaining_less_day_time.setText(TimeUtil.getTwoDateCountDown(endDate, currentDate));
                    mTimeCountDownTimerUtils = null;
                    // The timer runs for 86,400,000 ms, which is one day, and ticks every 1000 ms.
                    // Each tick recomputes the text from the clock, so the timer's own remaining
                    // time is not displayed.
                    mTimeCountDownTimerUtils = new CountDownTimerUtilsLessDay(86400 * 1000L, 1000);
                    if (mTimeCountDownTimerUtils != null) {
                        mTimeCountDownTimerUtils.start();
                    }
                }
                // The bar shows elapsed hours as max minus remaining. For example, with max 168
                // and 40 hours until endDate, progress is 128.
                int progress = DateUtil.getDifferentHours(currentDate, endDate);
                int max = DateUtil.getDifferentHours(createDate, stopDate);
                seekbar_invite_question_bg.setMax(max);
                seekbar_invite_question_bg.setProgress(max - progress);
            } else {
                layout_inprogress.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                layout_seekbar_invite_question.setVisibility(View.GONE);
                layout_seekbar_invite_question_finifsh.setVisibility(View.VISIBLE);
                // A finished item shows the hours from creation to its last update, measured
                // against the same max as the running bar.
                int progress = DateUtil.getDifferentHours(createDate, updateTime);
                int max = DateUtil.getDifferentHours(createDate, stopDate);
                seekbar_invite_bg_finish.setMax(max);
                seekbar_invite_bg_finish.setProgress(progress);

                // 1 gives the success label and 4 gives the expired label. Every other non-zero
                // state gives the failure label.
                if (settopInfo.stpState == 1) {
                    tv_state.setText("悬赏成功");
                } else if (settopInfo.stpState == 4) {
                    tv_state.setText("悬赏失效");
                } else {
                    tv_state.setText("悬赏失败");
                }
            }

        }
    }

    @Override
    public void widgetClick(View v) {

    }

    private void setProgressAdapter() {
        // The adapter is built on progressList while it is still empty. It also receives
        // settopInfo, which may be null.
        answerProgressAdapter = new MallAnswerProgressAdapter(this, progressList);
        answerProgressAdapter.setSettopInfo(settopInfo);
        recyclerView.setAdapter(answerProgressAdapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        answerProgressAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for page 1 with pageSize 500, so one request loads the whole list when it has at most
     * 500 entries. The callbacks react differently: success replaces the list, failure does
     * nothing, and parsingError shows the server message as a toast.
     */
    public void getSettopProcessList(final Context context, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("page", 1);
            jsonObject.put("pageSize", 500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iInviteModel.getSettopProcessList(context, jsonObject, new AfterRequestSuccessListener<SettopProcessListData>() {
            @Override
            public void success(SettopProcessListData data) {
                // An empty or null response leaves the current list unchanged.
                if (data != null && data.data != null) {
                    progressList.clear();
                    progressList.addAll(data.data.list);
                    answerProgressAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void failure() {
            }


            @Override
            public void parsingError(String errormsg) {

                ToastTool.showCustomToast(context, errormsg);
            }
        });
    }

    /**
     * This is an inner class, not static, so each tick can read the activity's views and
     * settopInfo.
     */
    class CountDownTimerUtilsLessDay extends
            CountDownTimer {

        public CountDownTimerUtilsLessDay(long millisInFuture,
                                          long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Ticks stop updating the view once the activity is destroyed or after unbind has
            // nulled the field.
            if (!QuestionProgressActivity.this.isDestroyed) {
                if (tv_remaining_less_day_time != null) {
                    // Unlike the first display, each tick uses the device clock. Formatting and
                    // parsing the time here drops its milliseconds.
                    Date currentDate = DateUtil.stringToDate(DateUtil.longToTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                    Date endDate = DateUtil.stringToDate(DateUtil.longToTime(settopInfo.endTime * 1000L, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                    tv_remaining_less_day_time.setText(TimeUtil.getTwoDateCountDown(endDate, currentDate));
                }
            }
        }

    }
}
