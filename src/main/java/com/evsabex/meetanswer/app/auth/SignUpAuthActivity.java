/*
 * Collects a real name, ID card number, mobile number and SMS code, then submits them for
 * answering-qualification authentication through SignUpAuthPresenter. Tapping the code button
 * shows a verification dialog, and the SMS request is sent only when a VERIFY_IMG_SUCCESS Boolean
 * event arrives on RxBus; the presenter's getCodeSuc callback then starts a 60-second resend
 * countdown. Submitting disables the button and shows a loading GIF until the presenter calls
 * authentication: success marks the cached user as authenticated, broadcasts AUTH_SUCCESS and
 * closes the screen, while failure restores the button. Leaving by the close icon or the back key
 * asks for confirmation first.
 */
package com.evsabex.meetanswer.app.auth;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyImgView;
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyNewView;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.AppUtil;
import com.evsabex.meetanswer.utils.DesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 答题资格认证
 */

public class SignUpAuthActivity extends BaseBackActivity implements ISignUpAuthActivityView {

    @Bind(R.id.et_realName)
    EditText et_realName;
    @Bind(R.id.et_idCardNum)
    EditText et_idCardNum;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_get_identifying_code)
    TextView tv_get_identifying_code;
    @Bind(R.id.btn_next)
    RelativeLayout btn_next;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.loading_gif)
    GifImageView loading_gif;

    private SignUpAuthPresenter presenter;
    /**
     * Runs for 60000 ms and calls onTick about once every 1000 ms.
     */
    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(60000, 1000);
    private DialogVerifyImgView dialogVerifyImgView;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_signup_auth_first;
    }

    @Override
    public void initView(View view) {
        // Registration lets verifyImgSuccess receive bus events, and onDestroy unregisters it.
        RxBus.getDefault().register(this);
        presenter = new SignUpAuthPresenter(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({R.id.iv_close, R.id.btn_next, R.id.tv_get_identifying_code})
    @Override
    public void widgetClick(View v) {
        // Ignores a repeat tap on the same id within the base class's fast-click window, in
        // addition to the binder's debouncing.
        if (isFastDoubleClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.iv_close:
                back();
                break;
            case R.id.btn_next:
                nextStep();
                break;
            case R.id.tv_get_identifying_code:
                showVerifyDialog();
                break;
            default:
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast, so only one message
     * shows per tap; the mobile must also pass AppUtil.isPhoneNum.
     */
    private void nextStep() {
        String realName = et_realName.getText().toString().trim();
        String idCard = et_idCardNum.getText().toString().trim();
        final String mobile = et_mobile.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (StringUtils.isEmpty(et_realName.getText().toString().trim())) {
            ToastTool.showCustomToast(SignUpAuthActivity.this, "请输入您的真实姓名");
            return;
        }
        if (StringUtils.isEmpty(et_idCardNum.getText().toString().trim())) {
            ToastTool.showCustomToast(SignUpAuthActivity.this, "请输入您的身份证号");
            return;
        }
        if (StringUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastTool.showCustomToast(SignUpAuthActivity.this, "请输入您的手机账号");
            return;
        }
        if (!AppUtil.isPhoneNum(et_mobile.getText().toString().trim())) {
            ToastTool.showCustomToast(SignUpAuthActivity.this, "请输入正确的手机账号");
            return;
        }
        if (StringUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastTool.showCustomToast(SignUpAuthActivity.this, "请输入您的手机验证码");
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            // Only the ID card number goes through DesUtil.encrypt; the other values are sent as
            // typed.
            jsonObject.put("idCardNum", DesUtil.encrypt(idCard));
            jsonObject.put("mobile", mobile);
            jsonObject.put("realName", realName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is sent only after the user confirms in the bottom dialog; dismissing the
        // dialog leaves the form editable.
        AlertDialogUtil.showCustomBottomDialog(SignUpAuthActivity.this, "", "确认信息无误，提交认证？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and dimmed so the form cannot be resubmitted while the
                // request runs; authentication(false) reverses these four changes.
                btn_next.setEnabled(false);
                btn_next.setAlpha(0.3f);
                tv_next.setVisibility(View.GONE);
                loading_gif.setVisibility(View.VISIBLE);
                presenter.authentication(SignUpAuthActivity.this, jsonObject);
            }
        });
    }

    private void back() {
        AlertDialogUtil.showCustomBottomDialog(SignUpAuthActivity.this, "提示", "暂未完成问答资格认证，确定退出?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUpAuthActivity.this.finish();
            }
        });
    }

    /**
     * Requests the SMS code with type 10 and the trimmed mobile. It re-checks for an empty number
     * because it runs from a bus event, not directly from the click.
     */
    private void sentObtain() {
        if (StringUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastTool.showCustomToast(SignUpAuthActivity.this, getString(R.string.please_input_mobile));
            return;
        }
        String mobile = et_mobile.getText().toString().trim();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 10);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.sentObtain(SignUpAuthActivity.this, jsonObject);
    }

    //获取验证码成功
    @Override
    public void getCodeSuc(int vid) {
        // The timer is null after onDestroy, so a late callback does not start the countdown.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.start();
        }
    }

    @Override
    public void authentication(boolean success) {
        if (success) {
            ToastTool.showCustomSuccessToast(this, "问答资格认证成功");
            // Marks the cached user as ID-authenticated in both the UserManager instance and the
            // stored copy under user_data/userObject, so later reads agree. If nothing is cached,
            // only the event is posted and the screen finishes.
            LoginUserBean catchData = SPUtils.getObject("user_data", "userObject", LoginUserBean.class);
            if (null != catchData && null != catchData.getData()) {
                catchData.getData().setIdcardrz(LoginUserBean.Idcardrz.AUTH_DONE);
                UserManager.getInstance().setUserBean(catchData);
                SPUtils.setObject("user_data", "userObject", catchData);
            }
            // Other screens learn of the result through the AUTH_SUCCESS tag.
            RxBus.getDefault().post(true, "AUTH_SUCCESS");
            finish();
        } else {
            btn_next.setEnabled(true);
            btn_next.setAlpha(1.0f);
            tv_next.setVisibility(View.VISIBLE);
            loading_gif.setVisibility(View.GONE);
        }
    }

    //提交资格认证资料成功
    @Override
    public void signupAuth() {
    }

    /**
     * Locks tv_get_identifying_code while the countdown runs and restores it when it finishes; the
     * null checks cover views that are already unbound.
     */
    class CountDownTimerUtils extends CountDownTimer {
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setClickable(false);
                // Shows the whole seconds left, truncated: 45500 ms left gives 45500 / 1000 = 45,
                // shown as 45s重新发送.
                tv_get_identifying_code.setText((millisUntilFinished / 1000) + "s重新发送");
                tv_get_identifying_code.setTextColor(Color.parseColor("#cfcfcf"));
            }
        }

        @Override
        public void onFinish() {
            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setText(getString(R.string.get_identifying_code));
                tv_get_identifying_code.setClickable(true);
                tv_get_identifying_code.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Checks the mobile before showing the verification dialog, so the SMS request that follows
     * the dialog's success has a usable number.
     */
    private void showVerifyDialog() {
        String phoneNum = et_mobile.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNum)) {
            ToastTool.showCustomToast(SignUpAuthActivity.this, getString(R.string.please_input_mobile));
            return;
        }
        if (!AppUtil.isPhoneNum(phoneNum)) {
            ToastTool.showCustomToast(SignUpAuthActivity.this, "请输入正确的手机账号");
            return;
        }
        String mobile = et_mobile.getText().toString().trim();
        DialogVerifyNewView dialogVerifyNewView = new DialogVerifyNewView(SignUpAuthActivity.this);
        dialogVerifyNewView.show();
    }

    /**
     * Sends the SMS request only when the event carries true and the activity is not paused, so a
     * result delivered to a backgrounded screen is dropped.
     */
    @RxBusReact(clazz = Boolean.class, tag = "VERIFY_IMG_SUCCESS")
    public void verifyImgSuccess(boolean isSuccess, String tag) {
        if (isSuccess && !isPaused) {
            sentObtain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Cancelling stops pending ticks from touching destroyed views, and nulling the timer
        // makes getCodeSuc skip any later start.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is consumed and replaced by the confirm dialog; returning true keeps the default
        // handling from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else
            result = super.onKeyDown(keyCode, event);
        return result;

    }
}
