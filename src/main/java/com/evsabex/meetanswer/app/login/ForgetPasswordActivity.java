/*
 * A two-step password reset screen. In step one the user enters a mobile number and asks for an
 * SMS code: a verify dialog is shown, and a VERIFY_IMG_SUCCESS bus event triggers the code
 * request. The presenter answers through getCodeSuc with a code id and a 60-second resend
 * countdown starts. Submitting mobile, code and id makes the presenter return a reset token, and
 * the screen swaps to the password layout. In step two two matching passwords are checked, hashed
 * with Md5 and sent with the token; on success the activity finishes. The firstStep flag, shared
 * by the click handler, back handling and text watchers, decides which step is live.
 */
package com.evsabex.meetanswer.app.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyImgView;
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyNewView;
import com.evsabex.meetanswer.app.login.iview.IForgetPasswordView;
import com.evsabex.meetanswer.utils.AccountInputFilter;
import com.evsabex.meetanswer.utils.AppUtil;
import com.evsabex.meetanswer.utils.Md5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter reports results by calling the IForgetPasswordView methods below
 * (forgetOrResetPassword, createPassword, getCodeSuc), which move the screen between steps.
 */
public class ForgetPasswordActivity extends BaseBackActivity implements IForgetPasswordView {
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_identifying_code)
    EditText et_identifying_code;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_password_again)
    EditText et_password_again;
    @Bind(R.id.tv_get_identifying_code)
    TextView tv_get_identifying_code;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.layout_code)
    LinearLayout layout_code;
    @Bind(R.id.layout_password)
    LinearLayout layout_password;
    @Bind(R.id.btn_sure)
    TextView btn_sure;
    @Bind(R.id.iv_show_hide_password1)
    ImageView iv_show_hide_password1;
    @Bind(R.id.iv_show_hide_password2)
    ImageView iv_show_hide_password2;
    /**
     * Set only by forgetOrResetPassword when the server returns a non-empty token, and sent as-is
     * in step two; it is not cleared when back() returns to step one.
     */
    private String resetToken;
    ForgetPasswordPresenter mPresenter;
    /**
     * 验证码id
     */
    private int vid = 0;
    /**
     * True while the mobile/code layout is shown. firstStepSuc sets it to false and back() sets it
     * to true again; the mobile and code watchers do nothing while it is false.
     */
    private boolean firstStep = true;
    private boolean pwdIsVisible1 = false;
    private boolean pwdIsVisible2 = false;
    /**
     * 60000 ms total with a 1000 ms tick, so the resend label counts down about once per second
     * for one minute. It is created once and restarted by getCodeSuc after each successful code
     * request.
     */
    ForgetPasswordActivity.CountDownTimerUtils mCountDownTimerUtils = new ForgetPasswordActivity.CountDownTimerUtils(60000, 1000);
    private DialogVerifyImgView dialogVerifyImgView;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView(View view) {
        // Registration lets verifyImgSuccess receive bus events; onDestroy unregisters, so the two
        // calls must stay paired.
        RxBus.getDefault().register(this);
        initTitleView();
        // Both password fields get the same filter, so they accept the same characters and length.
        et_password.setFilters(new InputFilter[]{new AccountInputFilter(11)});
        et_password_again.setFilters(new InputFilter[]{new AccountInputFilter(11)});

        mPresenter = new ForgetPasswordPresenter(this);
        // The confirm control starts dimmed and unclickable; the watchers below only enable it
        // once both fields of the current step hold text.
        btn_sure.setAlpha(0.3f);
        btn_sure.setClickable(false);

        // This watcher is not gated by firstStep. It requires both password fields to be
        // non-empty, for example "abc" and "" gives 0.3 alpha and unclickable. In practice it
        // matters in step two, because the password layout is hidden in step one.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field directly instead of using s; both hold the same text here.
                Editable editable = et_password.getText();
                String str = editable.toString();
                if (!StringUtils.isEmpty(str)) {
                    String passwordAgain = et_password_again.getText().toString();
                    if (!StringUtils.isEmpty(passwordAgain)) {
                        btn_sure.setAlpha(1.0f);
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

        // Mirror of the first password watcher, so the confirm state is rechecked whichever of the
        // two fields was edited last.
        et_password_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_password_again.getText();
                String str = editable.toString();
                if (!StringUtils.isEmpty(str)) {
                    String password = et_password.getText().toString();
                    if (!StringUtils.isEmpty(password)) {
                        btn_sure.setAlpha(1.0f);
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
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Gated by firstStep so that in step two these step-one fields cannot override the
                // button state the password watchers set.
                if (firstStep) {
                    Editable editable = et_mobile.getText();
                    String str = editable.toString();
                    if (!StringUtils.isEmpty(str)) {
                        String code = et_identifying_code.getText().toString();
                        if (!StringUtils.isEmpty(code)) {
                            btn_sure.setAlpha(1.0f);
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
                if (firstStep) {
                    Editable editable = et_identifying_code.getText();
                    String str = editable.toString();
                    if (!StringUtils.isEmpty(str)) {
                        String mobile = et_mobile.getText().toString();
                        if (!StringUtils.isEmpty(mobile)) {
                            btn_sure.setAlpha(1.0f);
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
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Makes the status bar transparent and sizes status_tx to the status bar height, so the title
     * layout starts below it. From API 23 the spacer is white and light status-bar mode is
     * requested; older versions use black. The title's back icon calls back(), the same handler
     * the hardware back key uses.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int height = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);//返回
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The annotation lists the same four ids the binder wires up. isFastDoubleClick, checked per
     * view id, drops rapid repeat taps before any step logic runs.
     */
    @OnClick({R.id.tv_get_identifying_code, R.id.btn_sure, R.id.iv_show_hide_password1, R.id.iv_show_hide_password2})
    @Override
    public void widgetClick(View v) {
        if (isFastDoubleClick(v.getId()))
            return;

        switch (v.getId()) {
            // One control serves both steps: it submits mobile and code while firstStep is true,
            // and the new password afterwards.
            case R.id.btn_sure://第一步确定或者重置密码
                if (firstStep) {
                    firstStep();//第一步
                } else {
                    createPassword();//重置密码
                }
                break;
            case R.id.tv_get_identifying_code:
                showVerifyDialog();
                break;
            case R.id.iv_show_hide_password1:
                pwdIsVisible1();
                break;
            case R.id.iv_show_hide_password2:
                pwdIsVisible2();
                break;
        }
    }

    /**
     * In step one this leaves the screen. In step two it only restores the step-one layout and
     * texts and sets firstStep to true, keeping the typed mobile, code, vid and resetToken. The
     * confirm control is re-enabled without checking the fields, so the user can resubmit
     * directly.
     */
    private void back() {
        if (firstStep) {
            onBackPressedSupport();
        } else {
            //把密码框隐藏，把输入框显示
            layout_code.setVisibility(View.VISIBLE);
            layout_password.setVisibility(View.GONE);
            btn_sure.setText(getString(R.string.next_step));
            tv_title.setText(getString(R.string.forget_password));
            tv_tips.setText("请输入手机号来帮你找回密码");
            firstStep = true;
            btn_sure.setAlpha(1f);
            btn_sure.setClickable(true);
        }
    }

    /**
     * Toggles between masked and plain text. setSelection moves the cursor back to the end of the
     * text after the transformation changes; the icon shows the new state.
     */
    private void pwdIsVisible1() {
        if (pwdIsVisible1) {//隐藏密码
            pwdIsVisible1 = false;
            iv_show_hide_password1.setImageResource(R.mipmap.login_btn_hide);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().length());
        } else {//显示密码
            pwdIsVisible1 = true;
            iv_show_hide_password1.setImageResource(R.mipmap.login_btn_display);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().length());
        }
    }

    /**
     * Same toggle as pwdIsVisible1, for the confirmation field with its own flag and icon.
     */
    private void pwdIsVisible2() {
        if (pwdIsVisible2) {//隐藏密码
            pwdIsVisible2 = false;
            iv_show_hide_password2.setImageResource(R.mipmap.login_btn_hide);
            et_password_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_password_again.setSelection(et_password_again.getText().length());
        } else {//显示密码
            pwdIsVisible2 = true;
            iv_show_hide_password2.setImageResource(R.mipmap.login_btn_display);
            et_password_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_password_again.setSelection(et_password_again.getText().length());
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops: empty mobile, bad phone
     * format, empty code, and vid still 0. For example, a valid number and a typed code without a
     * successful code request stops at vid == 0. Mobile and code are trimmed before they are
     * checked or sent.
     */
    private void firstStep() {
        String mobile = et_mobile.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
        } else if (!AppUtil.isPhoneNum(mobile)) {
            ToastTool.showCustomToast(this, "请输入正确的手机账号");
        } else if (StringUtils.isEmpty(et_identifying_code.getText().toString().trim())) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_identifying_code));
        } else if (vid == 0) {
            ToastTool.showCustomToast(this, "请先获取手机验证码");
        } else {
            String code = et_identifying_code.getText().toString().trim();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content", mobile);//手机号
                jsonObject.put("code", code);
                jsonObject.put("vid", vid);
                jsonObject.put("isReset", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The control is dimmed before the request so it cannot be resubmitted while the
            // request is pending. Nothing here re-enables it; that happens through the watchers or
            // back().
            btn_sure.setAlpha(0.3f);
            btn_sure.setClickable(false);
            mPresenter.forgetOrResetPassword(this, jsonObject);
        }
    }

    /**
     * 第一步验证成功
     */
    private void firstStepSuc() {
        //把输入框隐藏，把密码框显示
        layout_code.setVisibility(View.GONE);
        // Only swaps layouts and texts. The confirm control keeps the disabled state set in
        // firstStep() until both password watchers see text.
        layout_password.setVisibility(View.VISIBLE);
        btn_sure.setText(getString(R.string.confirm_reset));
        tv_title.setText(getString(R.string.reset_password));
        tv_tips.setText("密码由8-12位数字、英文大小写组成");
        firstStep = false;
    }

    /**
     * Both fields must be non-empty after trimming, then equal, then pass AppUtil.isMatchPwd, with
     * a toast at the first failure. Only the trimmed password's Md5 result is sent, together with
     * the token from step one; a null resetToken is not checked here.
     */
    private void createPassword() {
        if (StringUtils.isEmpty(et_password.getText().toString().trim())) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_password));
        } else if (StringUtils.isEmpty(et_password_again.getText().toString().trim())) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_new_password_again));
        } else {
            String password = et_password.getText().toString().trim();
            String passwordAgain = et_password_again.getText().toString().trim();
            if (!password.equals(passwordAgain)) {
                ToastTool.showCustomToast(this, "两次密码不一致");
            } else if (!AppUtil.isMatchPwd(password)) {
                ToastTool.showCustomToast(this, "密码不符合规则");
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("resetToken", resetToken);
                    jsonObject.put("newPassword", Md5.getMd5(password, true));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPresenter.createPassword(this, jsonObject);
            }
        }
    }

    /**
     * 弹出验证提示框
     */
    private void showVerifyDialog() {
        // Runs the same two mobile checks as firstStep before showing the dialog. The code request
        // itself is not sent from here but from verifyImgSuccess when the bus event arrives.
        String mobile = et_mobile.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
        } else if (!AppUtil.isPhoneNum(mobile)) {
            ToastTool.showCustomToast(this, "请输入正确的手机账号");
        } else {
            DialogVerifyNewView dialogVerifyNewView = new DialogVerifyNewView(this);
            dialogVerifyNewView.show();
        }
    }

    /**
     * Sends the trimmed mobile to the presenter. On success getCodeSuc is called back with the
     * code id, and that call starts the countdown.
     */
    private void sentObtain() {
        if (StringUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
        } else {
            String mobile = et_mobile.getText().toString().trim();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", 3);
                jsonObject.put("mobile", mobile);//手机号
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPresenter.sentObtain(this, jsonObject);
        }
    }

    /**
     * Cancelling stops further onTick/onFinish calls after the views are gone. Nulling the field
     * makes the null check in getCodeSuc skip a late callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
    }

    /**
     * An empty or null token is ignored: the screen stays on step one and the confirm control
     * stays dimmed from firstStep() until a watcher or back() re-enables it.
     */
    @Override
    public void forgetOrResetPassword(String resetToken) {
        if (!StringUtils.isEmpty(resetToken)) {
            this.resetToken = resetToken;
            firstStepSuc();
        }
    }

    /**
     * Only success is handled (toast, then finish); on failure the user stays on the password step
     * with their input intact.
     */
    @Override
    public void createPassword(boolean isSuc) {
        if (isSuc) {
            ToastTool.showCustomToast(context, "重置密码成功");
            finish();
        }
    }

    /**
     * 获取验证码成功执行
     *
     * @param vid
     */
    @Override
    public void getCodeSuc(int vid) {
        // Storing vid is what lets firstStep() pass its vid == 0 check; the countdown also blocks
        // new code requests from the label for 60 seconds.
        this.vid = vid;
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.start();
        }
    }

    /**
     * Receives Boolean events tagged VERIFY_IMG_SUCCESS. The request is sent only for true while
     * the activity is not paused (isPaused), so an event delivered in the background sends
     * nothing.
     */
    @RxBusReact(clazz = Boolean.class, tag = "VERIFY_IMG_SUCCESS")
    public void verifyImgSuccess(boolean success, String tag) {
        if (success && !isPaused) {
            sentObtain();
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach the activity's bound views and
     * getString.
     */
    class CountDownTimerUtils extends CountDownTimer {
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The null check covers a tick that arrives after unbind has cleared the field.
            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setClickable(false);
                // Integer division truncates, so 45300 ms left shows "45s" followed by the resend
                // text, and the label stays unclickable on every tick.
                tv_get_identifying_code.setText((millisUntilFinished / 1000) + "s" + "重新发送");
                tv_get_identifying_code.setTextColor(Color.parseColor("#cfcfcf"));   //设置不可点击的颜色
            }
        }

        @Override
        public void onFinish() {
            if (tv_get_identifying_code != null) {
                // Restores the original label, color and clickability, allowing another code
                // request.
                tv_get_identifying_code.setText(getString(R.string.get_identifying_code));
                tv_get_identifying_code.setClickable(true);
                tv_get_identifying_code.setTextColor(Color.parseColor("#333333"));//重新获得点击
            }
        }


    }

    /**
     * The hardware back key is routed to back() and consumed by returning true, so in step two it
     * returns to step one instead of closing the activity. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //手机返回键的处理
                back();
                retVal = true;
                break;
            default:
                retVal = super.onKeyDown(keyCode, event);
                break;
        }
        return retVal;
    }
}
