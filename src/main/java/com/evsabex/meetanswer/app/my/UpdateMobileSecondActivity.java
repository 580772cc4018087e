/*
 * Runs the second step of changing the account's phone number: the user types a new number, passes
 * a picture check, receives an SMS code and confirms. Getting the code goes showVerifyDialog, then
 * a VERIFY_IMG_SUCCESS event on RxBus, then sentObtain, then getCodeSuc, which stores vid and
 * starts a 60-second resend lock. Confirming goes smsCheck, then smsCheckBack, then changeMobile,
 * then changeMobileBack, which posts LogoutEvent and closes the screen. The presenter performs
 * each request and reports back through the IUpdateMobileView callbacks. The vid field links the
 * two flows, because no submit proceeds until a code has been obtained.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.event.LogoutEvent;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyNewView;
import com.evsabex.meetanswer.app.my.iview.IUpdateMobileView;
import com.evsabex.meetanswer.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMobileSecondActivity extends BaseBackActivity implements IUpdateMobileView {

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.tv_get_identifying_code)
    TextView tv_get_identifying_code;
    @Bind(R.id.et_identifying_code)
    EditText et_identifying_code;
    @Bind(R.id.et_new_mobile)
    EditText et_new_mobile;
    @Bind(R.id.btn_sure)
    TextView btn_sure;

    /**
     * Old number taken from the start bundle's "mobile" key and sent as uMobile; it stays null
     * when the bundle lacks that key.
     */
    private String mobile;
    /**
     * Id returned with a successfully sent SMS code; 0 means no code has been obtained yet, and
     * both submit methods stop with an error toast while it is 0.
     */
    private int vid = 0;

    UpdateMobilePresenter presenter;

    /**
     * Runs 60 seconds with a tick each second; getCodeSuc starts it, and onDestroy cancels it and
     * sets it to null.
     */
    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(60000, 1000);

    @Override
    public void initParms(Bundle parms) {
        if (parms != null && parms.getString("mobile") != null) {
            mobile = parms.getString("mobile");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_update_mobile2;
    }

    @Override
    public void initView(final View view) {
        // Registration lets verifyImgSuccess receive the picture-check result; onDestroy undoes
        // it.
        RxBus.getDefault().register(this);
        presenter = new UpdateMobilePresenter(this);

        initTitleView();

        // Confirm starts dimmed and unclickable, and the two watchers below enable it only while
        // both the new number and the code are non-empty.
        btn_sure.setAlpha(0.3f);
        btn_sure.setClickable(false);

        et_new_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads both fields directly, mirroring the code field's watcher, so editing
                // either one re-evaluates the same pair; a typed number with an empty code field
                // keeps alpha 0.3 and clicks off.
                Editable s0 = et_new_mobile.getText();
                String mobile = s0.toString();
                if (!StringUtils.isEmpty(mobile)) {
                    String smsNum = et_identifying_code.getText().toString();
                    if (!StringUtils.isEmpty(smsNum)) {
                        btn_sure.setAlpha(1);
                        btn_sure.setClickable(true);
                    } else {
                        btn_sure.setAlpha(0.3f);
                        btn_sure.setClickable(false);
                    }
                } else {
                    btn_sure.setAlpha(0.3f);
                    btn_sure.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_identifying_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable s1 = et_identifying_code.getText();
                String smsNum = s1.toString();
                if (!StringUtils.isEmpty(smsNum)) {
                    String mobile = et_new_mobile.getText().toString();
                    if (!StringUtils.isEmpty(mobile)) {
                        btn_sure.setAlpha(1);
                        btn_sure.setClickable(true);
                    } else {
                        btn_sure.setAlpha(0.3f);
                        btn_sure.setClickable(false);
                    }
                } else {
                    btn_sure.setAlpha(0.3f);
                    btn_sure.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // The placeholder view takes the status-bar height so the title sits below the transparent
        // bar.
        int statusBarHeight1 = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusBarHeight1);

        // Light status-bar mode exists only from API 23, so older versions get a black strip that
        // keeps the default light icons readable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//6.0及以上使用浅色状态栏
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        //添加通用标题
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("修改手机号");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        // The left icon works as a back button.
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({R.id.tv_get_identifying_code, R.id.btn_sure})
    @Override
    public void widgetClick(View v) {
        // A repeat tap on the same view id, as judged by isFastDoubleClick, is dropped before
        // dispatch.
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_get_identifying_code:
                //获取验证码
                showVerifyDialog();
                break;
            case R.id.btn_sure:
                //点击确定
                smsCheck();
                break;
        }
    }

    /**
     * 短信验证
     */
    private void smsCheck() {
        // Only the code and vid are checked here; the new number is checked for emptiness later in
        // changeMobile, once the server has accepted the code.
        String mobile = et_new_mobile.getText().toString().trim();
        String smsNum = et_identifying_code.getText().toString().trim();
        if (StringUtils.isEmpty(smsNum)) {
            ToastTool.showCustomToast(this, "请输入手机验证码");
            return;
        }
        if (vid == 0) {
            ToastTool.showCustomToast(this, "验证码错误");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("vid", vid);
            params.put("mobile", mobile);
            params.put("code", smsNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result returns through smsCheckBack, which calls changeMobile only when the check
        // succeeds.
        presenter.smsCheck(UpdateMobileSecondActivity.this, params);
    }

    private void changeMobile() {
        String nMobile = et_new_mobile.getText().toString().trim();
        if (StringUtils.isEmpty(nMobile)) {
            ToastTool.showCustomToast(this, "请输入新手机号");
            return;
        }
        String smsNum = et_identifying_code.getText().toString().trim();
        if (StringUtils.isEmpty(smsNum)) {
            ToastTool.showCustomToast(this, "请输入手机验证码");
            return;
        }
        if (vid == 0) {
            ToastTool.showCustomToast(this, "验证码错误");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("vid", vid);
            // uMobile carries the old number from the bundle, while nMobile carries the number
            // typed on this screen.
            params.put("uMobile", mobile);
            params.put("nMobile", nMobile);
            params.put("code", smsNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.changeMobile(UpdateMobileSecondActivity.this, params);
    }

    @Override
    public void getCodeSuc(int vid) {
        // Stores the id that smsCheck and changeMobile require, then locks the resend link for 60
        // seconds; the countdown is skipped if onDestroy has already cleared the timer.
        this.vid = vid;
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.start();
        }
    }

    @Override
    public void smsCheckBack(boolean success) {
        // A failed check takes no action here.
        if (success) {
            changeMobile();
        }
    }

    @Override
    public void changeMobileBack(boolean success) {
        if (success) {
            ToastTool.showCustomToast(this, "修改手机号成功，请重新登录");
            // The user must sign in again with the new number, so a logout event is posted before
            // this screen closes.
            EventBus.getDefault().post(new LogoutEvent());
            finish();
        }
    }

    /**
     * 短信发送
     */
    private void sentObtain() {
        String mobile = et_new_mobile.getText().toString().trim();
        // An empty number sends nothing and shows no message.
        if (!StringUtils.isEmpty(mobile)) {
            JSONObject params = new JSONObject();
            try {
                params.put("type", 9);
                params.put("mobile", mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success comes back through getCodeSuc.
            presenter.sentObtain(UpdateMobileSecondActivity.this, params);


        }
    }

    private void showVerifyDialog() {
        //短信验证提前校验输入手机号
        String phone = et_new_mobile.getText().toString().trim();
        // An empty number does nothing and a malformed one gets a toast; only a valid number opens
        // the picture-check dialog, and verifyImgSuccess sends the SMS after a VERIFY_IMG_SUCCESS
        // event.
        if (!StringUtils.isEmpty(phone)) {
            if (!AppUtil.isPhoneNum(phone)) {
                ToastTool.showCustomToast(this, "请输入正确的手机账号");
                return;
            }
            DialogVerifyNewView dialogVerifyNewView = new DialogVerifyNewView(this);
            dialogVerifyNewView.show();
        }
    }

    /**
     * Sends the SMS only for a successful check while the screen is not paused, so a result that
     * arrives in the background sends nothing.
     */
    @RxBusReact(clazz = Boolean.class, tag = "VERIFY_IMG_SUCCESS")
    public void verifyImgSuccess(boolean isSuccess, String data) {
        //图形验证码校验通过
        if (isSuccess && !isPaused) {
            //发送短信验证码
            sentObtain();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from running after the screen is gone; setting the
        // timer to null also makes getCodeSuc skip it.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
    }

    /**
     * Inner class that reaches the activity's resend link and turns it into a countdown label
     * while the timer runs.
     */
    class CountDownTimerUtils extends CountDownTimer {
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setClickable(false);
                // Whole seconds are shown by integer division; for example, 42300 ms left shows
                // "42s" before the resend text.
                tv_get_identifying_code.setText( millisUntilFinished / 1000 + "s重新发送");
                tv_get_identifying_code.setTextColor(Color.parseColor("#cfcfcf"));
            }
        }

        @Override
        public void onFinish() {
            // The null check covers the case where the view fields were cleared by unbind before
            // the timer finished.
            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setText(getString(R.string.get_identifying_code));
                tv_get_identifying_code.setClickable(true);
                tv_get_identifying_code.setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
