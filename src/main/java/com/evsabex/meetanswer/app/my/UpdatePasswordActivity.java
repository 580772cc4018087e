/*
 * Changes the password for the phone number passed in through the start bundle, in two steps on
 * one screen. Tapping the code text opens a verification dialog; a VERIFY_IMG_SUCCESS event on
 * RxBus then has the presenter send a code, whose vid comes back through getCodeSuc and starts a
 * 60 s resend countdown. Submitting the typed code with that vid yields a resetToken, which swaps
 * the code layout for the password layout. Step two sends the MD5 of the new password with the
 * token, then posts a LogoutEvent and closes. firstStep, vid and resetToken carry the state
 * between the steps.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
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
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyImgView;
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyNewView;
import com.evsabex.meetanswer.app.login.ForgetPasswordPresenter;
import com.evsabex.meetanswer.app.login.iview.IForgetPasswordView;
import com.evsabex.meetanswer.utils.AccountInputFilter;
import com.evsabex.meetanswer.utils.AppUtil;
import com.evsabex.meetanswer.utils.Md5;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseBackActivity implements IForgetPasswordView {


    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;

    @Bind(R.id.layout_identifying_code)
    LinearLayout layout_identifying_code;
    @Bind(R.id.tv_get_identifying_code)
    TextView tv_get_identifying_code;
    @Bind(R.id.et_identifying_code)
    EditText et_identifying_code;

    @Bind(R.id.layout_password)
    LinearLayout layout_password;

    @Bind(R.id.et_password)
    EditText et_password;

    @Bind(R.id.et_password_confirm)
    EditText et_password_confirm;

    @Bind(R.id.tv_tips)
    TextView tv_tips;

    @Bind(R.id.btn_sure)
    TextView btn_sure;

    /**
     * True while the screen asks for the code; widgetClick and the code watcher read it, and only
     * firstStepSuc sets it to false, so nothing returns the screen to step one.
     */
    private boolean firstStep = true;
    /**
     * Id of the sent code from getCodeSuc; 0 means no code has been sent yet, and firstStep
     * refuses to submit while it is 0.
     */
    private int vid = 0;
    private ForgetPasswordPresenter presenter;
    /**
     * Token from the code check; createPassword sends it with the new password, so
     * forgetOrResetPassword must set it before step two.
     */
    private String resetToken;
    /**
     * Stays null when the bundle or its key is missing, and then showVerifyDialog and sentObtain
     * do nothing.
     */
    private String mobile;

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            if (parms.getString("mobile") != null) {
                mobile = parms.getString("mobile");
            }

        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initView(final View view) {
        // Lets RxBus deliver the VERIFY_IMG_SUCCESS event to verifyImgSuccess; onDestroy
        // unregisters it.
        RxBus.getDefault().register(this);
        presenter = new ForgetPasswordPresenter(this);
        et_password.setFilters(new InputFilter[]{new AccountInputFilter(11)});
        et_password_confirm.setFilters(new InputFilter[]{new AccountInputFilter(11)});
        tv_tips.setText("验证码将发送至你的手机 " + AppUtil.hideMobileMiddle(mobile));
        initTitleView();

        // The confirm button starts dimmed and unclickable, and the watchers below enable it only
        // once the fields they check are filled.
        btn_sure.setAlpha(0.3f);
        btn_sure.setClickable(false);
        et_identifying_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Acts only during step one, so editing the code after the switch does not touch
                // the button that the password watchers control.
                if(firstStep){
                    Editable editable = et_identifying_code.getText();
                    String password = editable.toString();
                    if (!StringUtils.isEmpty(password)) {
                        btn_sure.setAlpha(1);
                        btn_sure.setClickable(true);
                    } else {
                        btn_sure.setAlpha(0.3f);
                        btn_sure.setClickable(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads both password fields whichever one was edited, so the button is enabled
                // only when neither is empty; for example, a typed password with an empty
                // confirmation keeps it at alpha 0.3 and unclickable.
                Editable editable = et_password.getText();
                String password = editable.toString();
                if (!StringUtils.isEmpty(password)) {
                    String pwd2 = et_password_confirm.getText().toString();
                    if(!StringUtils.isEmpty(pwd2)){
                        btn_sure.setAlpha(1);
                        btn_sure.setClickable(true);
                    }else{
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

        et_password_confirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_password_confirm.getText();
                String password = editable.toString();
                if (!StringUtils.isEmpty(password)) {
                    String pwd1 = et_password.getText().toString();
                    if(!StringUtils.isEmpty(pwd1)){
                        btn_sure.setAlpha(1);
                        btn_sure.setClickable(true);
                    }else{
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


    /**
     * Writes to status_tx and topTitleLayout, so it must run after the views are bound.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // Light status bar mode exists only from API 23 (M), which is why the white spacer is
        // limited to those versions; older ones get a black spacer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("修改密码");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    @OnClick({R.id.tv_get_identifying_code, R.id.btn_sure})
    public void widgetClick(View v) {
        // When isFastDoubleClick returns true for the view's id, the click does nothing.
        if(isFastDoubleClick(v.getId())){

        }else{
            switch (v.getId()) {
                case R.id.tv_get_identifying_code:
                    showVerifyDialog();
                    break;
                case R.id.btn_sure:
                    // The same button submits the code in step one and the new password in step
                    // two; firstStep decides which.
                    if (firstStep) {
                        firstStep();
                    } else {
                        createPassword();
                    }
                    break;
            }
        }

    }

    private void firstStep() {
        // Needs a non-empty trimmed code and a vid from a successful send, otherwise the user is
        // asked for the code; typing a code before any send gives that prompt because vid is still
        // 0.
        if (!StringUtils.isEmpty(et_identifying_code.getText().toString().trim())&&vid!=0) {
            String code = et_identifying_code.getText().toString().trim();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content", mobile);
                jsonObject.put("code", code);
                jsonObject.put("vid", vid);
                jsonObject.put("isReset", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException from put is only printed, so the request still goes out; its result
            // arrives through forgetOrResetPassword.
            presenter.forgetOrResetPassword(this, jsonObject);

        } else {
            ToastTool.showCustomToast(this,getString(R.string.please_input_identifying_code));
        }
    }

    /**
     * Moves the screen to step two and dims the button again, so the password watchers have to see
     * both fields filled before it becomes clickable.
     */
    private void firstStepSuc() {
        layout_identifying_code.setVisibility(View.GONE);
        layout_password.setVisibility(View.VISIBLE);
        firstStep = false;
        btn_sure.setAlpha(0.3f);
        btn_sure.setClickable(false);
    }


    private void createPassword() {
        // Checks run in order: empty password, empty confirmation, mismatch, then
        // AppUtil.isMatchPwd; each failure shows its own toast and sends nothing. Both values are
        // trimmed first, so " abc" and "abc " count as equal.
        if(StringUtils.isEmpty(et_password.getText().toString().trim())) {
            ToastTool.showCustomToast(this,getString(R.string.please_input_password));
        }else  if(StringUtils.isEmpty(et_password_confirm.getText().toString().trim())){
            ToastTool.showCustomToast(this,getString(R.string.please_input_new_password_again));
        }else{
            String password = et_password.getText().toString().trim();
            String confirm = et_password_confirm.getText().toString().trim();
            if (!password.equals(confirm)) {
                ToastTool.showCustomToast(this,"两次密码不一致");
            }else if(AppUtil.isMatchPwd(password)){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("resetToken", resetToken);
                    // The new password goes out as the value returned by Md5.getMd5, paired with
                    // the token from step one.
                    jsonObject.put("newPassword", Md5.getMd5(password, true));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.createPassword(this, jsonObject);
            }else{
                ToastTool.showCustomToast(this,"密码不符合规则");
            }
        }
    }




    @Override
    public void forgetOrResetPassword(String resetToken) {
        // An empty token is ignored, which leaves the screen in step one so the code can be
        // submitted again.
        if (!StringUtils.isEmpty(resetToken)) {
            this.resetToken = resetToken;
            firstStepSuc();
        }
    }

    @Override
    public void createPassword(boolean suc) {
        // When suc is true, the LogoutEvent is posted on EventBus before finish; when it is false
        // nothing happens and the screen stays on step two.
        if (suc) {
            ToastTool.showCustomToast(context, "修改密码成功,请重新登录");
            EventBus.getDefault().post(new LogoutEvent());
            finish();

        }
    }

    @Override
    public void getCodeSuc(int vid) {
        // Stores the id that firstStep needs and starts the resend countdown; the null check skips
        // the start if onDestroy has already cleared the timer.
        this.vid = vid;
        if(mCountDownTimerUtils != null){
            mCountDownTimerUtils.start();
        }
    }

    /**
     * 获取验证码
     */
    private void sentObtain() {
        if (!StringUtils.isEmpty(mobile)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", 3);
                jsonObject.put("mobile", mobile);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.sentObtain(this, jsonObject);
        }

    }

    /**
     * 显示图片验证码
     */
    private DialogVerifyImgView dialogVerifyImgView;

    /**
     * Only opens the dialog; the code is sent later, in verifyImgSuccess, once a
     * VERIFY_IMG_SUCCESS event arrives.
     */
    private void showVerifyDialog() {
        if (!StringUtils.isEmpty(mobile)) {
            DialogVerifyNewView dialogVerifyNewView = new DialogVerifyNewView(this);
            dialogVerifyNewView.show();
        }
    }
    /**
     * 验证成功后获取验证码
     *
     * @param suc
     * @param tag
     */
    @RxBusReact(clazz = Boolean.class, tag = "VERIFY_IMG_SUCCESS")
    public void verifyImgSuccess(boolean suc, String tag) {
        // Requests a code only for a true event while this screen is not paused, so an instance
        // left in the background sends nothing when the event is posted.
        if (suc) {//同一个界面才上报
            if (!isPaused) {
                sentObtain();
            }
        }
    }


    /**
     * 获取验证码计时
     */
    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(60000, 1000);
    /**
     * Drives the resend label: built with 60000 ms in total and 1000 ms steps, it ticks about once
     * a second until onFinish restores the label and makes it clickable again.
     */
    class CountDownTimerUtils extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division gives whole seconds, so 59400 ms left shows 59 before the resend
            // text; the label stays unclickable until onFinish. The null checks cover fields
            // cleared by the binder's unbind.
            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setClickable(false);
                tv_get_identifying_code.setText(l / 1000 + "s重新发送");
            }
        }

        @Override
        public void onFinish() {
            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setText(getString(R.string.get_identifying_code));
                tv_get_identifying_code.setClickable(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Cancelling stops onTick and onFinish from touching the views after the screen is gone,
        // and the null makes a late getCodeSuc skip the start.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
    }
}
