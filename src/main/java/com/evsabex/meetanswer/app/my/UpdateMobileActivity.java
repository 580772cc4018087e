/*
 * Runs the first step of changing the mobile number: the user confirms the current number with an
 * SMS code before moving to the next screen. The number arrives through initParms. Tapping the
 * code getter opens a verification dialog, and that dialog's success event, delivered over RxBus,
 * triggers sentObtain. The presenter's reply hands back vid through getCodeSuc and starts a
 * 60-second resend countdown. btn_sure stays dimmed and unclickable until code text is typed;
 * smsCheck then sends vid, mobile and the code, and a positive smsCheckBack opens
 * UpdateMobileSecondActivity and closes this one.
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

import com.chenenyu.router.Router;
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
import com.evsabex.meetanswer.app.my.iview.IUpdateMobileView;
import com.evsabex.meetanswer.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:
 * 修改手机号第一步
 */
public class UpdateMobileActivity extends BaseBackActivity implements IUpdateMobileView {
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
    UpdateMobilePresenter presenter;
    /**
     * Stays null when the starting bundle has no "mobile" entry; in that case showVerifyDialog and
     * sentObtain do nothing.
     */
    private String mobile;
    // 获取验证码成功后由接口返回
    private int vid = 0;

    /**
     * Counts down 60000 ms in 1000 ms steps, so the getter stays locked for about a minute after
     * each code is sent. onDestroy sets it to null, and getCodeSuc checks for null before starting
     * it.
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
        return R.layout.activity_update_mobile;
    }


    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy; this registration is what lets
        // verifyImgSuccess receive the VERIFY_IMG_SUCCESS event.
        RxBus.getDefault().register(this);
        presenter = new UpdateMobilePresenter(this);
        tv_tips.setText("验证码将发送至你的手机 "+AppUtil.hideMobileMiddle(mobile));
        initTitleView();
        // btn_sure starts disabled at 30% opacity; the watcher below is the only place that
        // enables it.
        btn_sure.setAlpha(0.3f);
        btn_sure.setClickable(false);
        et_identifying_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed span. Text of only spaces still
                // counts as non-empty here, while smsCheck trims it and then reports a missing
                // code.
                Editable editable = et_identifying_code.getText();
                String content = editable.toString();
                if (!StringUtils.isEmpty(content)) {
                    btn_sure.setAlpha(1f);
                    btn_sure.setClickable(true);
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
        // status_tx is sized to the status-bar height so it fills the space the transparent bar
        // leaves above the title.
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("修改手机号");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        // The left icon of the title bar acts as the back button.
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


    @OnClick({R.id.btn_sure, R.id.tv_get_identifying_code})
    @Override
    public void widgetClick(View v) {
        if (!isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                case R.id.tv_get_identifying_code://获取验证码
                    // A code request does not go straight to the server: it opens the verification
                    // dialog first, and the SMS request follows only from verifyImgSuccess.
                    showVerifyDialog();
                    break;
                case R.id.btn_sure:
                    smsCheck();
                    break;
            }
        }
    }

    private void smsCheck() {
        String code = et_identifying_code.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastTool.showCustomToast(this, "请输入手机验证码");
        }else if(vid==0){
            ToastTool.showCustomToast(this,"验证码错误");

        } else {
            JSONObject jsonObject = new JSONObject();
            // A JSONException is only printed, and the request is still sent with whatever keys
            // were added before it.
            try {
                jsonObject.put("vid", vid);
                jsonObject.put("mobile",mobile);
                jsonObject.put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.smsCheck(this, jsonObject);
        }

    }


    @Override
    public void getCodeSuc(int vid) {
        // Keeps the vid of the latest sent code; a later send replaces it, so only the newest vid
        // goes to smsCheck.
        this.vid=vid;
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.start();
        }

    }

    @Override
    public void smsCheckBack(boolean smsCheckSuccess) {
        // The presenter calls this only with true; failure messages are shown as toasts there
        // instead.
        if (smsCheckSuccess) {
            ToastTool.showCustomToast(this, "身份验证成功");
            Bundle bundle = new Bundle();
            bundle.putString("mobile",mobile);
            // Only the mobile number is passed on. finish removes this step, so going back from
            // the next screen does not return here.
            Router.build("UpdateMobileSecondActivity").with(bundle).go(this);
            finish();

        }
    }

    @Override
    public void changeMobileBack(boolean changeMobileSuccess) {

    }

    /**
     * Runs only from verifyImgSuccess, that is, after the verification dialog reports success.
     */
    private void sentObtain() {
        if (!StringUtils.isEmpty(mobile)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", 4);
                jsonObject.put("mobile", mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.sentObtain(this, jsonObject);

        }
    }

    //弹出图形验证框
    private DialogVerifyImgView dialogVerifyImgView;

    private void showVerifyDialog() {
        if (!StringUtils.isEmpty(mobile)) {
            // A new dialog is created on each tap, and this method gets nothing back from it; the
            // code request is sent later from verifyImgSuccess.
            DialogVerifyNewView dialogVerifyNewView = new DialogVerifyNewView(this);
            dialogVerifyNewView.show();
        }
    }
    /**
     * Receives the VERIFY_IMG_SUCCESS bus event; the request is skipped while the inherited
     * isPaused flag is set.
     */
    @RxBusReact(clazz = Boolean.class, tag = "VERIFY_IMG_SUCCESS")
    public void verifyImgSuccess(boolean aBoolean, String code) {
        if(aBoolean && !isPaused){
            sentObtain();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onTick and onFinish from touching the views of a destroyed
        // screen, and setting it to null makes a late getCodeSuc skip start.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
    }


    class CountDownTimerUtils extends CountDownTimer {
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick disables the getter again and shows the whole seconds left: with 45300 ms
            // remaining, 45300 / 1000 gives 45, so the text starts with 45s.
            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setClickable(false);
                tv_get_identifying_code.setText(millisUntilFinished / 1000 + "s重新发送");
                tv_get_identifying_code.setTextColor(Color.parseColor("#cfcfcf"));
            }
        }

        @Override
        public void onFinish() {
            if (tv_get_identifying_code != null) {
                // Restores the original label and makes the getter clickable again so another code
                // can be requested.
                tv_get_identifying_code.setText(getString(R.string.get_identifying_code));
                tv_get_identifying_code.setClickable(true);
                tv_get_identifying_code.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

}
