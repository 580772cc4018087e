/*
 * Runs a two-step phone registration screen. Step one takes a mobile number and SMS code: tapping
 * "get code" checks the number with the presenter, shows a verification dialog, waits for an RxBus
 * "VERIFY_IMG_SUCCESS" event, requests the code, stores the returned vid and starts a 60-second
 * resend countdown. The register button then submits vid, mobile and code for checking, and
 * smsCheckBack switches the layout to step two. Step two collects password, real name and ID
 * number and sends them through the presenter. registerSuc broadcasts the token and closes the
 * screen. The firstStep flag is the shared state that decides which watchers, validations and back
 * behaviour apply.
 */
package com.evsabex.meetanswer.app.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyNewView;
import com.evsabex.meetanswer.app.login.iview.IRegisterView;
import com.evsabex.meetanswer.utils.AccountInputFilter;
import com.evsabex.meetanswer.utils.AppUtil;
import com.evsabex.meetanswer.utils.DesUtil;
import com.evsabex.meetanswer.utils.Md5;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The IRegisterView callbacks (registerSuc, registerFail, getCodeSuc, smsCheckBack,
 * checkUserMobileResult) are how RegisterPresenter reports results back to this screen.
 */
public class RegisterActivity extends BaseBackActivity implements IRegisterView {
    @Bind(R.id.layout_root)
    RelativeLayout layout_root;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.iv_mobile_delete)
    ImageView iv_mobile_delete;
    @Bind(R.id.et_identifying_code)
    EditText et_identifying_code;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.iv_password_delete)
    ImageView iv_password_delete;
    @Bind(R.id.et_realName)
    EditText et_realName;
    @Bind(R.id.iv_realName_delete)
    ImageView iv_realName_delete;
    @Bind(R.id.et_idCardNum)
    EditText et_idCardNum;
    @Bind(R.id.iv_idCardNum_delete)
    ImageView iv_idCardNum_delete;
    @Bind(R.id.tv_get_identifying_code)
    TextView tv_get_identifying_code;
    @Bind(R.id.layout_code)
    LinearLayout layout_code;
    @Bind(R.id.layout_password)
    LinearLayout layout_password;
    @Bind(R.id.btn_register)
    RelativeLayout btn_register;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.loading_gif)
    GifImageView loading_gif;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.iv_show_hide_password1)
    ImageView iv_show_hide_password1;
    @Bind(R.id.cb_agreement)
    CheckBox cb_agreement;
    @Bind(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @Bind(R.id.line_mobile_focus)
    View line_mobile_focus;
    @Bind(R.id.line_identifying_focus)
    View line_identifying_focus;
    @Bind(R.id.line_password_focus)
    View line_password_focus;
    @Bind(R.id.line_idCardNum_focus)
    View line_idCardNum_focus;
    @Bind(R.id.line_realName_focus)
    View line_realName_focus;

    /**
     * Created in initView after the views are bound; every network action goes through it with
     * this activity as context.
     */
    RegisterPresenter registerPresenter;
    /**
     * Verification id returned by getCodeSuc. It stays 0 until a code has been requested, which
     * firstStep() uses to refuse submitting before then.
     */
    private int vid = 0;
    /**
     * True while the mobile/code layout is shown. Set false only by a successful smsCheckBack and
     * back to true by back().
     */
    private boolean firstStep = true;
    /**
     * Tracks whether the password is currently shown in plain text; pwdIsVisible1() flips it
     * together with the icon and transformation.
     */
    private boolean pwdIsVisible1 = false;
    private boolean pwdIsVisible2 = false;
    /**
     * Countdown of 60 000 ms in 1 000 ms steps for the resend label. It is cancelled and nulled in
     * onDestroy, hence the null checks before use.
     */
    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(60 * 1000, 1000);


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_register;
    }

    /**
     * Registers for RxBus events first, so verifyImgSuccess can receive the dialog's result, and
     * unregisters in onDestroy. It then wires the layout, focus and text listeners and creates the
     * presenter.
     */
    @Override
    public void initView(final View view) {
        RxBus.getDefault().register(this);
        initTitleView();
        // Hides the bottom bar when the root's bottom edge moves up by more than 1 px and shows it
        // when it moves down by more than 1 px. For example, bottom going from 1800 to 1100 gives
        // -700, so the bar is hidden. Changes of ±1 px are ignored.
        layout_root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - oldBottom < -1) {
                    layout_bottom.setVisibility(View.GONE);
                } else if (bottom - oldBottom > 1) {
                    layout_bottom.setVisibility(View.VISIBLE);
                }
            }
        });
        // Shows the bottom bar 500 ms after setup. The null check covers layout_bottom having been
        // cleared by the binder's unbind before the delay runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layout_bottom != null) {
                    layout_bottom.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
        // On focus, the delete icon appears only if the trimmed text is non-empty, and the
        // underline is shown and animated. On losing focus, both are hidden. The password, name
        // and ID fields below repeat this pattern.
        et_mobile.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Log.d("onFocusChange", "获得焦点");
                if (!TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    iv_mobile_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_mobile_delete.setVisibility(View.GONE);
                }
                line_mobile_focus.setVisibility(View.VISIBLE);
                AnimationUtils aniUtils = new AnimationUtils();
                Animation leftToRight = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                line_mobile_focus.startAnimation(leftToRight);
            } else {
                Log.d("onFocusChange", "失去焦点");
                line_mobile_focus.setVisibility(View.GONE);
                iv_mobile_delete.setVisibility(View.GONE);
            }
        });
        // The code field has no delete icon, so only its underline reacts to focus.
        et_identifying_code.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Log.d("onFocusChange", "获得焦点");
                line_identifying_focus.setVisibility(View.VISIBLE);
                AnimationUtils aniUtils = new AnimationUtils();
                Animation leftToRight = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                line_identifying_focus.startAnimation(leftToRight);
            } else {
                Log.d("onFocusChange", "失去焦点");
                line_identifying_focus.setVisibility(View.GONE);
            }
        });
        et_password.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Log.d("onFocusChange", "获得焦点");
                if (!TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    iv_password_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_password_delete.setVisibility(View.GONE);
                }
                line_password_focus.setVisibility(View.VISIBLE);
                AnimationUtils aniUtils = new AnimationUtils();
                Animation leftToRight = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                line_password_focus.startAnimation(leftToRight);
            } else {
                Log.d("onFocusChange", "失去焦点");
                line_password_focus.setVisibility(View.GONE);
                iv_password_delete.setVisibility(View.GONE);
            }
        });
        et_realName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Log.d("onFocusChange", "获得焦点");
                if (!TextUtils.isEmpty(et_realName.getText().toString().trim())) {
                    iv_realName_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_realName_delete.setVisibility(View.GONE);
                }
                line_realName_focus.setVisibility(View.VISIBLE);
                AnimationUtils aniUtils = new AnimationUtils();
                Animation leftToRight = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                line_realName_focus.startAnimation(leftToRight);
            } else {
                Log.d("onFocusChange", "失去焦点");
                line_realName_focus.setVisibility(View.GONE);
                iv_realName_delete.setVisibility(View.GONE);
            }
        });
        et_idCardNum.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Log.d("onFocusChange", "获得焦点");
                if (!TextUtils.isEmpty(et_idCardNum.getText().toString().trim())) {
                    iv_idCardNum_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_idCardNum_delete.setVisibility(View.GONE);
                }
                line_idCardNum_focus.setVisibility(View.VISIBLE);
                AnimationUtils aniUtils = new AnimationUtils();
                Animation leftToRight = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                line_idCardNum_focus.startAnimation(leftToRight);
            } else {
                Log.d("onFocusChange", "失去焦点");
                line_idCardNum_focus.setVisibility(View.GONE);
                iv_idCardNum_delete.setVisibility(View.GONE);
            }
        });
        // AccountInputFilter with argument 11 is applied to the password field only.
        et_password.setFilters(new InputFilter[]{new AccountInputFilter(11)});
        registerPresenter = new RegisterPresenter(this);
        // Starts disabled; the text watchers below are the only place it becomes enabled during
        // typing.
        btn_register.setAlpha(0.3f);
        btn_register.setClickable(false);
        // Step-two rule: the button is enabled only when password, real name and ID number are all
        // non-empty, using the untrimmed text. The name and ID watchers apply the same three-field
        // rule. These watchers are not gated by firstStep.
        et_password.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable edt = et_password.getText();
                String str = edt.toString();
                if (!StringUtils.isEmpty(str)) {
                    iv_password_delete.setVisibility(View.VISIBLE);
                    String userName = et_realName.getText().toString();
                    String passwordStr = et_idCardNum.getText().toString();
                    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passwordStr)) {
                        btn_register.setAlpha(1.0f);
                        btn_register.setClickable(true);
                    } else {
                        btn_register.setAlpha(0.3f);
                        btn_register.setClickable(false);
                    }
                } else {
                    iv_password_delete.setVisibility(View.GONE);
                    btn_register.setAlpha(0.3f);
                    btn_register.setClickable(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Step-one rule, active only while firstStep is true: the button is enabled only when both
        // mobile and code are non-empty. Text of only spaces counts as non-empty here, but
        // firstStep() trims and rejects it with a toast.
        et_mobile.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (firstStep) {
                    Editable edt = et_mobile.getText();
                    final String str = edt.toString();
                    if (!StringUtils.isEmpty(str)) {
                        iv_mobile_delete.setVisibility(View.VISIBLE);
                        String userName = et_identifying_code.getText().toString();
                        if (!StringUtils.isEmpty(userName)) {
                            btn_register.setAlpha(1.0f);
                            btn_register.setClickable(true);
                        } else {
                            btn_register.setAlpha(0.3f);
                            btn_register.setClickable(false);
                        }
                    } else {
                        iv_mobile_delete.setVisibility(View.GONE);
                        btn_register.setAlpha(0.3f);
                        btn_register.setClickable(false);
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Same three-field rule as the password watcher, seen from the name field.
        et_realName.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable edt = et_realName.getText();
                String str = edt.toString();
                if (!StringUtils.isEmpty(str)) {
                    iv_realName_delete.setVisibility(View.VISIBLE);
                    String passwordStr = et_password.getText().toString();
                    String passwordConfirm = et_idCardNum.getText().toString();
                    if (!TextUtils.isEmpty(passwordStr) && !TextUtils.isEmpty(passwordConfirm)) {
                        btn_register.setAlpha(1.0f);
                        btn_register.setClickable(true);
                    } else {
                        btn_register.setAlpha(0.3f);
                        btn_register.setClickable(false);
                    }
                } else {
                    iv_realName_delete.setVisibility(View.GONE);
                    btn_register.setAlpha(0.3f);
                    btn_register.setClickable(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Same three-field rule, seen from the ID-number field.
        et_idCardNum.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable edt = et_idCardNum.getText();
                String str = edt.toString();
                if (!StringUtils.isEmpty(str)) {
                    iv_idCardNum_delete.setVisibility(View.VISIBLE);
                    String passwordStr = et_password.getText().toString();
                    String userName = et_realName.getText().toString();
                    if (!TextUtils.isEmpty(passwordStr) && !TextUtils.isEmpty(userName)) {
                        btn_register.setAlpha(1.0f);
                        btn_register.setClickable(true);
                    } else {
                        btn_register.setAlpha(0.3f);
                        btn_register.setClickable(false);
                    }
                } else {
                    iv_idCardNum_delete.setVisibility(View.GONE);
                    btn_register.setAlpha(0.3f);
                    btn_register.setClickable(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Mirror of the mobile watcher: enables the button only when code and mobile are both
        // non-empty, and only during step one.
        et_identifying_code.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (firstStep) {
                    Editable edt = et_identifying_code.getText();
                    final String str = edt.toString();
                    if (!StringUtils.isEmpty(str)) {
                        String userName = et_mobile.getText().toString();
                        if (!StringUtils.isEmpty(userName)) {
                            btn_register.setAlpha(1.0f);
                            btn_register.setClickable(true);
                        } else {
                            btn_register.setAlpha(0.3f);
                            btn_register.setClickable(false);
                        }
                    } else {
                        btn_register.setAlpha(0.3f);
                        btn_register.setClickable(false);
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sizes status_tx to the status-bar height so the title row sits below it. On API 23 and up,
     * the spacer is white with light status-bar mode; otherwise it is black. The title's left icon
     * runs back(), so it follows the same step logic as the hardware back key.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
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
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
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

    @OnClick({
            R.id.iv_mobile_delete,
            R.id.iv_password_delete,
            R.id.iv_realName_delete,
            R.id.iv_idCardNum_delete,
            R.id.tv_get_identifying_code,
            R.id.btn_register,
            R.id.iv_show_hide_password1,
            R.id.tv_useragreement,
            R.id.tv_privacypolicy
    })
    @Override
    public void widgetClick(View v) {
        // isFastDoubleClick from the base activity drops rapid repeat clicks per view id before
        // any action runs.
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_mobile_delete:
                // Setting null clears the field, which fires its text watcher; the watcher hides
                // the delete icon and disables the register button.
                et_mobile.setText(null);
                break;
            case R.id.iv_password_delete:
                et_password.setText(null);
                break;
            case R.id.iv_realName_delete:
                et_realName.setText(null);
                break;
            case R.id.iv_idCardNum_delete:
                et_idCardNum.setText(null);
                break;
            case R.id.tv_get_identifying_code:
                // Starts the code chain: number check, then verification dialog, then sentObtain;
                // the SMS code is not requested directly here.
                checkUserMobile();
                break;
            // The agreement checkbox is checked before either step, so nothing is submitted until
            // it is ticked. firstStep then picks whether this tap verifies the code or submits the
            // registration.
            case R.id.btn_register:
                if (!cb_agreement.isChecked()) {
                    ToastTool.showCustomToast(this, "请阅读并勾选底部协议");
                    return;
                }
                if (firstStep) {
                    firstStep();
                } else {
                    register();
                }
                break;
            case R.id.iv_show_hide_password1:
                pwdIsVisible1();
                break;
            case R.id.tv_useragreement:
                // Opens the in-app web page through Router, passing the page address and title in
                // a Bundle under the keys "url" and "title".
                Bundle bu = new Bundle();
                bu.putString("url", "https://qa-app.example/useragreement.html");
                bu.putString("title", "觅答用户协议");
                Router.build("CustomWebViewActivity").with(bu).go(this);
                break;
            case R.id.tv_privacypolicy:
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", "https://qa-app.example/privacypolicy.html");
                bundle2.putString("title", "隐私政策");
                Router.build("CustomWebViewActivity").with(bundle2).go(this);
                break;
        }
    }

    /**
     * In step one this leaves the screen. In step two it shows the code layout again and restores
     * the step-one label and tip. It re-enables the button without rechecking the fields, and
     * leaves all typed text in place.
     */
    private void back() {
        if (firstStep) {
            this.onBackPressed();
        } else {
            layout_code.setVisibility(View.VISIBLE);
            layout_password.setVisibility(View.GONE);
            tv_register.setText(getString(R.string.next_step));
            tv_tips.setText("填写你本人的手机号作为账号");
            firstStep = true;
            btn_register.setAlpha(1.0f);
            btn_register.setClickable(true);
        }
    }

    /**
     * Switches between masked and plain-text password along with the matching eye icon.
     */
    private void pwdIsVisible1() {
        if (pwdIsVisible1) {
            pwdIsVisible1 = false;
            iv_show_hide_password1.setImageResource(R.mipmap.login_btn_hide);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end after the transformation change, so typing continues
            // after existing text.
            et_password.setSelection(et_password.getText().length());
        } else {
            pwdIsVisible1 = true;
            iv_show_hide_password1.setImageResource(R.mipmap.login_btn_display);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().length());
        }
    }

    /**
     * Checks run in order (mobile present, mobile valid, code present, vid obtained), and the
     * first failure shows a toast and stops. For example, a valid number and code typed before
     * tapping "get code" leave vid at 0 and are refused.
     */
    private void firstStep() {
        String mobile = et_mobile.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
            return;
        }
        if (!AppUtil.isPhoneNum(mobile)) {
            ToastTool.showCustomToast(this, "请输入正确的手机账号");
            return;
        }
        String identifying_code = et_identifying_code.getText().toString().trim();
        if (StringUtils.isEmpty(identifying_code)) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_identifying_code));
            return;
        }
        if (vid == 0) {
            ToastTool.showCustomToast(this, "请先获取手机验证码");
            return;
        }
        smsCheck();
    }

    /**
     * Sends vid, mobile and trimmed code to the presenter; the outcome arrives in smsCheckBack,
     * which decides whether step two opens.
     */
    private void smsCheck() {
        String mobile = et_mobile.getText().toString().trim();
        String identifying_code = et_identifying_code.getText().toString().trim();
        JSONObject jo = new JSONObject();
        try {
            jo.put("vid", vid);
            jo.put("mobile", mobile);
            jo.put("code", identifying_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        registerPresenter.smsCheck(this, jo);
    }

    /**
     * Re-validates the step-one fields as well as the step-two fields, since they stay editable
     * state behind the hidden layout. The password must also pass AppUtil.isMatchPwd before
     * anything is sent.
     */
    private void register() {
        String mobile = et_mobile.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
            return;
        }
        if (!AppUtil.isPhoneNum(mobile)) {
            ToastTool.showCustomToast(this, "请输入正确的手机账号");
            return;
        }
        String identifying_code = et_identifying_code.getText().toString().trim();
        if (StringUtils.isEmpty(identifying_code)) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_identifying_code));
            return;
        }
        String password = et_password.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_password));
            return;
        }
        if (!AppUtil.isMatchPwd(password)) {
            ToastTool.showCustomToast(this, "密码不符合规则");
            return;
        }
        String realName = et_realName.getText().toString().trim();
        if (StringUtils.isEmpty(realName)) {
            ToastTool.showCustomToast(this, "请输入您的真实姓名");
            return;
        }
        String idCardNum = et_idCardNum.getText().toString().trim();
        if (StringUtils.isEmpty(idCardNum)) {
            ToastTool.showCustomToast(this, "请输入您的身份证号");
            return;
        }
        String identifying = et_identifying_code.getText().toString().trim();
        JSONObject jo = new JSONObject();
        try {
            jo.put("mobile", mobile);
            jo.put("code", identifying);
            jo.put("vid", vid);
            // The password goes out as the result of Md5.getMd5 and the ID number as the result of
            // DesUtil.encrypt; the mobile number and real name are sent as typed, after trimming.
            jo.put("password", Md5.getMd5(password, true));
            jo.put("idCardNum", DesUtil.encrypt(idCardNum));
            jo.put("realName", realName);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Swaps the label for the loading animation until registerFail restores it or registerSuc
        // closes the screen.
        loading_gif.setVisibility(View.VISIBLE);
        tv_register.setVisibility(View.GONE);
        registerPresenter.register(this, jo);

    }

    /**
     * Requests the SMS code with type 1. It is reached only from verifyImgSuccess, after the
     * verification dialog succeeds. The presenter's reply arrives in getCodeSuc.
     */
    private void sentObtain() {
        if (StringUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
            return;
        }
        String mobile = et_mobile.getText().toString().trim();
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", 1);
            jo.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        registerPresenter.sentObtain(this, jo);
    }

    /**
     * Unregisters from RxBus and cancels the countdown, so no further ticks run against this
     * screen after it is gone.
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
     * Ignored when the token is empty or the activity is already destroyed. Otherwise the button
     * is disabled to block resubmission, and after 1 s the token is posted on RxBus under
     * "REGISTER_SUCCESS" before the screen finishes.
     */
    @Override
    public void registerSuc(final String registerToken) {
        if (!StringUtils.isEmpty(registerToken) && !isDestroyed) {
            btn_register.setAlpha(0.3f);
            btn_register.setClickable(false);
            ToastTool.showCustomToast(context, "注册成功");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    RxBus.getDefault().post(registerToken, "REGISTER_SUCCESS");
                    RegisterActivity.this.finish();
                }
            }, 1000);
        }
    }

    /**
     * Restores the register label after a failed attempt. The null check covers views cleared by
     * unbind.
     */
    @Override
    public void registerFail() {
        if (loading_gif != null && tv_register != null) {
            loading_gif.setVisibility(View.GONE);
            tv_register.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the verification id that smsCheck and register send back, then starts the resend
     * countdown.
     */
    @Override
    public void getCodeSuc(int id) {
        this.vid = id;
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.start();
        }
    }

    /**
     * A failed check changes nothing and the user stays on step one. On success, the button state
     * depends only on the password here. The step-two watchers then apply the fuller three-field
     * rule on the next edit.
     */
    @Override
    public void smsCheckBack(boolean smsCheckSuccess) {
        if (smsCheckSuccess) {
            firstStep = false;
            layout_code.setVisibility(View.GONE);
            layout_password.setVisibility(View.VISIBLE);
            tv_register.setText(getString(R.string.register));
            tv_tips.setText("实名注册，开启付费问答");
            String password = et_password.getText().toString().trim();
            if (!StringUtils.isEmpty(password)) {
                btn_register.setAlpha(1.0f);
                btn_register.setClickable(true);
            } else {
                btn_register.setAlpha(0.3f);
                btn_register.setClickable(false);
            }
        }
    }

    @Override
    public void checkUserMobileResult(boolean checkUserMobileSuccess) {
        if (checkUserMobileSuccess) {
            showVerifyDialog();
        }
    }

    /**
     * Validates the number locally, then asks the presenter to check it server-side. Only a true
     * result in checkUserMobileResult opens the verification dialog.
     */
    private void checkUserMobile() {
        String mobile = et_mobile.getText().toString().trim();
        if (StringUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
            return;
        }
        if (!AppUtil.isPhoneNum(mobile)) {
            ToastTool.showCustomToast(this, "请输入正确的手机账号");
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        registerPresenter.checkUserMobile(this, jo);
    }

    /**
     * Repeats the mobile checks because the field may have changed while the presenter request was
     * in flight.
     */
    private void showVerifyDialog() {
        String mobile = et_mobile.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
            return;
        }
        if (!AppUtil.isPhoneNum(mobile)) {
            ToastTool.showCustomToast(this, "请输入正确的手机账号");
            return;
        }
        DialogVerifyNewView dialogVerifyNewView = new DialogVerifyNewView(this);
        dialogVerifyNewView.show();
    }

    /**
     * Receives the dialog's result through RxBus. It requests the code only when verification
     * succeeded and the activity is not paused.
     */
    @RxBusReact(clazz = Boolean.class, tag = "VERIFY_IMG_SUCCESS")
    public void verifyImgSuccess(boolean isVerifySuccess, String tag) {
        if (isVerifySuccess && !isPaused) {
            sentObtain();
        }
    }

    /**
     * Drives the resend label: each tick shows whole seconds left and keeps the label unclickable;
     * finishing restores the original text and clickability.
     */
    class CountDownTimerUtils extends CountDownTimer {
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setClickable(false);
                // Integer division truncates the remaining time. For example, 42 500 ms left shows
                // "42".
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
     * The back key is routed through back() and always consumed, so in step two it returns to step
     * one instead of closing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
