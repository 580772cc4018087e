/*
 * Runs the login screen, switching between username-plus-password login and mobile-plus-SMS-code
 * login and sending the JSON requests it builds to LoginPresenter. The presenter answers through
 * the ILoginActivityView callbacks (LoginSuc, getCodeSuc, smsCheckBack). initView saves deep-link
 * query parameters into static MyAppliction fields, adds text watchers that enable the login
 * button only when both fields of the active mode are filled, and registers with RxBus for dialog
 * and registration events. Each onResume checks the stored privacy-policy consent and either shows
 * the policy dialog or moves on, through an optional splash, to the guide or main screen. The SMS
 * path runs in order: code request, getCodeSuc storing vid, smsCheck, smsCheckBack, then login.
 */
package com.evsabex.meetanswer.app.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.common.Const;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.dialog.DialogPrivacypolicyView;
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyNewView;
import com.evsabex.meetanswer.app.login.iview.ILoginActivityView;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.event.LoginSuccessEvent;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AccountInputFilter;
import com.evsabex.meetanswer.utils.AppUtil;
import com.evsabex.meetanswer.utils.Md5;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements ILoginActivityView {
    @Bind(R.id.layout_root)
    RelativeLayout layout_root;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.btn_login)
    TextView btn_login;
    @Bind(R.id.username_login_layout)
    LinearLayout username_login_layout;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.tv_username_login)
    TextView tv_username_login;
    @Bind(R.id.iv_username_delete)
    ImageView iv_username_delete;
    @Bind(R.id.line_username_focus)
    View line_username_focus;
    @Bind(R.id.line_password_focus)
    View line_password_focus;
    @Bind(R.id.line_mobile_focus)
    View line_mobile_focus;
    @Bind(R.id.line_identifying_focus)
    View line_identifying_focus;
    @Bind(R.id.tv_forget_password)
    TextView tv_forget_password;//忘记密码
    @Bind(R.id.mibile_code_login_layout)
    LinearLayout mibile_code_login_layout;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_identifying_code)
    EditText et_identifying_code;
    @Bind(R.id.tv_mobile_verification_login)
    TextView tv_mobile_verification_login;
    @Bind(R.id.tv_get_identifying_code)
    TextView tv_get_identifying_code;
    @Bind(R.id.iv_mobile_delete)
    ImageView iv_mobile_delete;
    @Bind(R.id.layout_login)
    RelativeLayout layout_login;
    @Bind(R.id.layout_login_bottom)
    LinearLayout layout_login_bottom;

    @Bind(R.id.iv_login_img_bg2)
    ImageView iv_login_img_bg2;//背景图

    @Bind(R.id.iv_show_hide_password)
    ImageButton iv_show_hide_password;//显示隐藏密码
    @Bind(R.id.layout_bottom)
    LinearLayout layout_bottom;

    @Bind(R.id.cb_agreement)
    CheckBox cb_agreement;

    @Bind(R.id.layout_spalsh)
    RelativeLayout layout_spalsh;
    /**
     * Created in initView and shared by login, loginByRegisterToken, sentObtain and smsCheck. All
     * of them pass this activity as the view that receives the callbacks.
     */
    private LoginPresenter loginPresenter;

    /**
     * 验证码登录
     */
    boolean verifyCodeLogin = false;
    /**
     * Verification id handed back by getCodeSuc for the last requested SMS code. It stays 0 until
     * a code is issued, and smsCheck refuses to proceed while it is 0. Both the sms check request
     * and the type-2 login request send it back.
     */
    private int vid = 0;

    /**
     * True while the password shows as plain text. It starts false, which matches the masked
     * default, and only pwdIsVisible() flips it.
     */
    private boolean pwdIsVisible = false;

    /**
     * Set from the launch bundle. When true, LoginSuc posts LoginSuccessEvent and finishes back to
     * the caller instead of rebuilding the main screen.
     */
    private boolean isStayLastPage = false;


    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            isStayLastPage = parms.getBoolean("isStayLastPage");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(View view) {
        // When the activity is not the root of its task but was started by the launcher's MAIN
        // intent, an existing task is already running. Finishing here returns the user to that
        // task instead of stacking a second login screen.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }


        //判断是否是scheme跳转
        Intent intent = getIntent();
        // Deep-link handling: only ACTION_VIEW intents with a uri are read, and the values are
        // stored in static MyAppliction fields for later screens to pick up.
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            //获得Uri
            Uri uri = intent.getData();
            if (uri != null) {
                String share = uri.getQueryParameter("share");
                String shareInvite = uri.getQueryParameter("shareInvite");//邀请
                String shareBuyAnswer = uri.getQueryParameter("shareBuyAnswer");//答案分享
                // The three link kinds are checked in order share, shareInvite, shareBuyAnswer. A
                // uri carrying several of them only has the first one's parameters saved.
                if (!TextUtils.isEmpty(share)) {
                    MyAppliction.share = share;
                    String id = uri.getQueryParameter("id");
                    String tk = uri.getQueryParameter("tk");
                    String isScan = uri.getQueryParameter("isScan");
                    if (!TextUtils.isEmpty(id)) {
                        MyAppliction.shareId = id;
                    }
                    if (!TextUtils.isEmpty(tk)) {
                        MyAppliction.shareTk = tk;
                    }
                    if (!TextUtils.isEmpty(isScan)) {
                        MyAppliction.isScan = isScan;
                    }
                    // A non-null stored consent timestamp means the policy was already accepted,
                    // so the link jumps straight to MainActivity. Without consent the activity
                    // stays and onResume shows the dialog, and the saved fields wait until the
                    // user gets through.
                    if (SPUtils.getObject("FIRST_SHOW_PRIVACYPOLICY", "FIRST_SHOW_PRIVACYPOLICY", Long.class) != null) {
                        Router.build("MainActivity").go(this);
                        finish();
                    }

                } else if (!TextUtils.isEmpty(shareInvite)) {
                    MyAppliction.shareInvite = shareInvite;
                    String shareContent = uri.getQueryParameter("tag");
                    String stopTime = uri.getQueryParameter("stop");
                    if (!TextUtils.isEmpty(shareContent)) {
                        MyAppliction.shareContent = shareContent;
                    }

                    if (!TextUtils.isEmpty(stopTime)) {
                        MyAppliction.stopTime = stopTime;
                    }
                    if (SPUtils.getObject("FIRST_SHOW_PRIVACYPOLICY", "FIRST_SHOW_PRIVACYPOLICY", Long.class) != null) {
                        Router.build("MainActivity").go(this);
                        finish();
                    }

                } else if (!TextUtils.isEmpty(shareBuyAnswer)) {
                    String shareContent = uri.getQueryParameter("tag");
                    String stopTime = uri.getQueryParameter("stop");
                    String shareBuyAnswerSid = uri.getQueryParameter("sid");
                    String shareBuyAnswerNid = uri.getQueryParameter("nid");
                    MyAppliction.shareBuyAnswer = shareBuyAnswer;

                    if (!TextUtils.isEmpty(shareContent)) {
                        MyAppliction.shareContent = shareContent;
                    }

                    if (!TextUtils.isEmpty(stopTime)) {
                        MyAppliction.stopTime = stopTime;
                    }

                    if (!TextUtils.isEmpty(shareBuyAnswerSid)) {
                        MyAppliction.shareBuyAnswerSid = shareBuyAnswerSid;
                    }

                    if (!TextUtils.isEmpty(shareBuyAnswerNid)) {
                        MyAppliction.shareBuyAnswerNid = shareBuyAnswerNid;
                    }

                    if (SPUtils.getObject("FIRST_SHOW_PRIVACYPOLICY", "FIRST_SHOW_PRIVACYPOLICY", Long.class) != null) {
                        Router.build("MainActivity").go(this);
                        finish();
                    }
                }
            }
        }

        // Treats a shrinking root as the soft keyboard appearing. For example, bottom falling from
        // 1920 to 1100 gives -820, which hides the bottom bar and background image. Growing back
        // by more than 1 px shows them again, and changes of 1 px or less are ignored as jitter.
        layout_root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - oldBottom < -1) {
                    //键盘弹起，隐藏按钮
                    layout_bottom.setVisibility(View.GONE);
                    iv_login_img_bg2.setVisibility(View.GONE);
                } else if (bottom - oldBottom > 1) {
                    //键盘消失
                    layout_bottom.setVisibility(View.VISIBLE);
                    iv_login_img_bg2.setVisibility(View.VISIBLE);
                }
            }
        });
        // Shows the bottom bar half a second after setup. The null check skips the update if the
        // views were cleared by unbinding before the delay ran.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layout_bottom != null) {
                    layout_bottom.setVisibility(View.VISIBLE);
                }
            }
        }, 500);

        // Limits what can be typed into the password field through AccountInputFilter.
        et_password.setFilters(new InputFilter[]{new AccountInputFilter(11)});
        // Registration is what lets the @RxBusReact methods below receive events. It is paired
        // with unregister in onDestroy.
        RxBus.getDefault().register(this);

        loginPresenter = new LoginPresenter(this);
        // Restores the user object cached under the "user_data"/"userObject" keys into
        // UserManager, so the shared user state is filled even before a new login.
        LoginUserBean loginUserBean = SPUtils.getObject("user_data", "userObject", LoginUserBean.class);
        if (loginUserBean != null) {
            UserManager.getInstance().setUserBean(loginUserBean);
        }

        // An alpha of 0.3 together with clickable false is the disabled look used throughout. The
        // watchers, the mode switches and LoginSuc all toggle the same pair.
        btn_login.setAlpha(0.3f);
        btn_login.setClickable(false);
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The username and password watchers act only in password mode, and the mobile and
                // code watchers only in SMS mode. Example: username "138..." with an empty
                // password keeps the button disabled, and typing one password character enables
                // it.
                if (!verifyCodeLogin) {
                    Editable editable = et_username.getText();
                    String account = editable.toString();

                    if (!StringUtils.isEmpty(account)) {
                        iv_username_delete.setVisibility(View.VISIBLE);
                        String password = et_password.getText().toString();
                        if (!StringUtils.isEmpty(password)) {
                            btn_login.setAlpha(1f);
                            btn_login.setClickable(true);
                        } else {
                            btn_login.setAlpha(0.3f);
                            btn_login.setClickable(false);
                        }
                    } else {
                        iv_username_delete.setVisibility(View.GONE);
                        btn_login.setAlpha(0.3f);
                        btn_login.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!verifyCodeLogin) {
                    Editable editable = et_password.getText();
                    String password = editable.toString();
                    if (!StringUtils.isEmpty(password)) {
                        String account = et_username.getText().toString();
                        if (!StringUtils.isEmpty(account)) {
                            btn_login.setAlpha(1f);
                            btn_login.setClickable(true);

                        } else {
                            btn_login.setAlpha(0.3f);
                            btn_login.setClickable(false);
                        }
                    } else {
                        btn_login.setAlpha(0.3f);
                        btn_login.setClickable(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Focus changes on the username field are handled after a 100 ms delay. The isDestory
        // check stops the delayed work from touching views once the activity is destroyed. Gaining
        // focus animates the underline and shows the clear icon only if text is present, and
        // losing focus hides both.
        et_username.setOnFocusChangeListener((p, hasFocus) -> {
            // 延迟处理焦点变化
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isDestory) {
                        return;
                    }

                    if (hasFocus) {
                        if (!TextUtils.isEmpty(et_username.getText().toString().trim())) {
                            iv_username_delete.setVisibility(View.VISIBLE);
                        } else {
                            iv_username_delete.setVisibility(View.GONE);
                        }
                        line_username_focus.setVisibility(View.VISIBLE);
                        AnimationUtils animationUtils = new AnimationUtils();

                        Animation animationLeftToRight = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                        line_username_focus.startAnimation(animationLeftToRight);

                        Log.d("onFocusChange", "获得焦点");
                    } else {
                        Log.d("onFocusChange", "失去焦点");

                        line_username_focus.setVisibility(View.GONE);
                        iv_username_delete.setVisibility(View.GONE);
                    }
                }
            }, 100);
        });

        // Runs immediately with no delay, and only animates or hides the password underline; the
        // clear icon is untouched.
        et_password.setOnFocusChangeListener((p, hasFocus) -> {
            if (isDestory) {
                return;
            }

            if (hasFocus) {
                Log.d("onFocusChange", "获得焦点");
                line_password_focus.setVisibility(View.VISIBLE);
                AnimationUtils animationUtils = new AnimationUtils();
                Animation animationLeftToRight = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                line_password_focus.startAnimation(animationLeftToRight);


            } else {
                Log.d("onFocusChange", "失去焦点");
                line_password_focus.setVisibility(View.GONE);

            }
        });


        // Same delayed handling as the username field, applied to the mobile field's underline and
        // clear icon.
        et_mobile.setOnFocusChangeListener((p, hasFocus) -> {
            // 延迟处理焦点变化
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isDestory) {
                        return;
                    }

                    if (hasFocus) {
                        if (!TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                            iv_mobile_delete.setVisibility(View.VISIBLE);
                        } else {
                            iv_mobile_delete.setVisibility(View.GONE);
                        }
                        Log.d("onFocusChange", "获得焦点");
                        line_mobile_focus.setVisibility(View.VISIBLE);
                        AnimationUtils animationUtils = new AnimationUtils();
                        Animation animationLeftToRight = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                        line_mobile_focus.startAnimation(animationLeftToRight);


                    } else {
                        Log.d("onFocusChange", "失去焦点");
                        line_mobile_focus.setVisibility(View.GONE);

                        iv_mobile_delete.setVisibility(View.GONE);
                    }
                }
            }, 100);

        });


        // Shows and animates the code field's underline on focus and hides it on blur, with no
        // delay.
        et_identifying_code.setOnFocusChangeListener((p, hasFocus) -> {
            if (hasFocus) {
                Log.d("onFocusChange", "获得焦点");
                line_identifying_focus.setVisibility(View.VISIBLE);

                AnimationUtils animationUtils = new AnimationUtils();
                Animation animationLeftToRight = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                line_identifying_focus.startAnimation(animationLeftToRight);

            } else {
                Log.d("onFocusChange", "失去焦点");
                line_identifying_focus.setVisibility(View.GONE);
            }
        });


        // The SMS-mode counterpart of the username watcher: a non-empty mobile shows the clear
        // icon, and the button is enabled only when the code field is filled too.
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (verifyCodeLogin) {
                    Editable editable = et_mobile.getText();
                    String mobile = editable.toString();
                    if (!StringUtils.isEmpty(mobile)) {
                        iv_mobile_delete.setVisibility(View.VISIBLE);
                        String verifyCode = et_identifying_code.getText().toString();
                        if (!StringUtils.isEmpty(verifyCode)) {
                            btn_login.setAlpha(1f);
                            btn_login.setClickable(true);

                        } else {
                            btn_login.setAlpha(0.3f);
                            btn_login.setClickable(false);
                        }
                    } else {
                        iv_mobile_delete.setVisibility(View.GONE);
                        btn_login.setAlpha(0.3f);
                        btn_login.setClickable(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The SMS-mode counterpart of the password watcher, requiring a non-empty mobile alongside
        // the code.
        et_identifying_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (verifyCodeLogin) {
                    Editable editable = et_identifying_code.getText();
                    String verifyCode = editable.toString();
                    if (!StringUtils.isEmpty(verifyCode)) {
                        String mobile = et_mobile.getText().toString();
                        if (!StringUtils.isEmpty(mobile)) {
                            btn_login.setAlpha(1f);
                            btn_login.setClickable(true);

                        } else {
                            btn_login.setAlpha(0.3f);
                            btn_login.setClickable(false);
                        }
                    } else {
                        btn_login.setAlpha(0.3f);
                        btn_login.setClickable(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * time is in seconds. toMain(2) waits 2000 ms on the splash, and toMain(0) navigates on the
     * next message loop pass. Without the splash flag, the login form stays visible and navigation
     * happens only when MyAppliction.loginToMain was set, and the flag is cleared first.
     */
    private void toMain(int time) {
        if (MyAppliction.showSpalshImg) {
            if (layout_login != null) {
                layout_login.setVisibility(View.GONE);
            }
            if (layout_spalsh != null) {
                layout_spalsh.setVisibility(View.VISIBLE);
            }

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the activity was paused during the splash wait, nothing navigates, and
                    // the next onResume runs the whole check again.
                    if (!isPaused) {

                        // A missing FIRST_GUIDE entry means the guide has not been shown, so it
                        // takes priority over MainActivity.
                        if (SPUtils.getObject("FIRST_GUIDE", "FIRST_GUIDE", Long.class) == null) {
                            Router.build("GuideActivity").go(LoginActivity.this);
                            finish();
                        } else {
                            MyAppliction.loginToMain = false;
                            Router.build("MainActivity").go(LoginActivity.this);
                            finish();
                        }
                    }
                }
            }, time * 1000);

        } else {
            if (layout_login != null) {
                layout_login.setVisibility(View.VISIBLE);
            }
            if (layout_spalsh != null) {
                layout_spalsh.setVisibility(View.GONE);
            }

            if (MyAppliction.loginToMain) {
                MyAppliction.loginToMain = false;
                Router.build("MainActivity").go(this);
                finish();
            }
        }

    }

    /**
     * Kept in a field so that a later call can dismiss the previous dialog and the confirm
     * listener can reach the current one.
     */
    DialogPrivacypolicyView dialogPrivacypolicyView;

    /**
     * Called on every onResume. Stored consent skips the dialog and calls toMain(2). Otherwise the
     * policy dialog is shown, and it stays the gate until confirmed.
     */
    private void showDialogPrivacypolicyView() {

        if (SPUtils.getObject("FIRST_SHOW_PRIVACYPOLICY", "FIRST_SHOW_PRIVACYPOLICY", Long.class) != null) {
            //跳转进入app
            toMain(2);
            return;
        }

        // onResume can run several times before the user accepts, so any earlier dialog is
        // dismissed first to keep only one on screen.
        if (dialogPrivacypolicyView != null) {
            dialogPrivacypolicyView.dismiss();
            dialogPrivacypolicyView = null;
        }
        dialogPrivacypolicyView = new DialogPrivacypolicyView(LoginActivity.this);
        dialogPrivacypolicyView.setConfrimListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPrivacypolicyView != null) {
                    dialogPrivacypolicyView.dismiss();
                }
                //保存已经同意了隐私政策
                SPUtils.setObject("FIRST_SHOW_PRIVACYPOLICY", "FIRST_SHOW_PRIVACYPOLICY", System.currentTimeMillis());
                // The timestamp saved just before marks consent; any non-null value makes later
                // onResume calls and deep links skip the dialog. toMain(0) then moves on with no
                // splash delay.
                toMain(0);
            }
        });
        dialogPrivacypolicyView.show();
    }

    @Override
    @OnClick({R.id.iv_close, R.id.tv_register, R.id.tv_get_identifying_code, R.id.tv_mobile_verification_login, R.id.tv_username_login, R.id.iv_username_delete, R.id.iv_mobile_delete, R.id.btn_login, R.id.tv_forget_password, R.id.iv_show_hide_password, R.id.tv_useragreement, R.id.tv_privacypolicy})
    public void widgetClick(View v) {
        // isFastDoubleClick is consulted per view id, and a reported repeat is dropped before any
        // action.
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_username_delete:
                et_username.setText(null);
                break;
            case R.id.iv_mobile_delete:
                et_mobile.setText(null);
                break;

            case R.id.iv_show_hide_password://设置密码隐藏显示

                pwdIsVisible();
                break;

            case R.id.btn_login:
                // Checks run in order: network, then the agreement checkbox, then mode. In SMS
                // mode the code is verified first, and login() only runs later from
                // smsCheckBack(true).
                if (!NetUtils.isNetConnected(LoginActivity.this)) {
                    ToastTool.showCustomToast(this, "没有网络连接");
                    return;
                }

                if (!cb_agreement.isChecked()) {
                    ToastTool.showCustomToast(this, "请阅读并勾选底部协议");

                    return;
                }
                if (verifyCodeLogin) {
                    smsCheck();
                    return;
                }
                login();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_register:
                Router.build("RegisterActivity").go(this);
                break;
            // Only validates the mobile number and opens the verification dialog. The SMS request
            // itself waits for the VERIFY_IMG_SUCCESS event handled in verifyImgSuccess.
            case R.id.tv_get_identifying_code:
                if (!NetUtils.isNetConnected(LoginActivity.this)) {
                    ToastTool.showCustomToast(this, "没有网络连接");
                    return;
                }
                showVerifyDialog();

                break;
            // Switches to SMS mode. The button state is recomputed here because the watchers fire
            // only on edits, and text left in the mobile and code fields from earlier should count
            // immediately.
            case R.id.tv_mobile_verification_login:
                verifyCodeLogin = true;
                tv_mobile_verification_login.setVisibility(View.GONE);
                tv_forget_password.setVisibility(View.GONE);
                tv_username_login.setVisibility(View.VISIBLE);
                username_login_layout.setVisibility(View.GONE);
                mibile_code_login_layout.setVisibility(View.VISIBLE);
                tv_title.setText(getString(R.string.mobile_verification_login));
                tv_username_login.setVisibility(View.VISIBLE);
                String mobile = et_mobile.getText().toString();
                String verifyCode = et_identifying_code.getText().toString();
                if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(verifyCode)) {
                    btn_login.setAlpha(1f);
                    btn_login.setClickable(true);
                } else {
                    btn_login.setAlpha(0.3f);
                    btn_login.setClickable(false);
                }
                break;
            // Switches back to password mode and, as above, recomputes the button from the text
            // already in the username and password fields.
            case R.id.tv_username_login:
                verifyCodeLogin = false;
                tv_mobile_verification_login.setVisibility(View.VISIBLE);
                tv_forget_password.setVisibility(View.VISIBLE);
                tv_username_login.setVisibility(View.GONE);
                username_login_layout.setVisibility(View.VISIBLE);
                mibile_code_login_layout.setVisibility(View.GONE);
                tv_title.setText(getString(R.string.welcome_login));
                tv_username_login.setVisibility(View.GONE);
                String username = et_username.getText().toString();
                String password = et_password.getText().toString();
                if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
                    btn_login.setAlpha(1f);
                    btn_login.setClickable(true);
                } else {
                    btn_login.setAlpha(0.3f);
                    btn_login.setClickable(false);
                }
                break;
            case R.id.tv_forget_password:
                Router.build("ForgetPasswordActivity").go(this);
                break;
            // Opens the user agreement in CustomWebViewActivity, passing the page address and
            // title in the bundle.
            case R.id.tv_useragreement: {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/useragreement.html");
                bundle.putString("title", "觅答用户协议");
                Router.build("CustomWebViewActivity").with(bundle).go(this);
            }
            break;

            case R.id.tv_privacypolicy: {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/privacypolicy.html");
                bundle.putString("title", "隐私政策");
                Router.build("CustomWebViewActivity").with(bundle).go(this);
            }
            break;
            default:
        }
    }

    /**
     * Toggles between masked and plain password display and swaps the icon to match. Changing the
     * transformation method moves the cursor, so it is put back at the end of the text.
     */
    private void pwdIsVisible() {
        if (pwdIsVisible) {
            pwdIsVisible = false;
            iv_show_hide_password.setImageResource(R.mipmap.login_btn_hide);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().length());
        } else {
            pwdIsVisible = true;
            iv_show_hide_password.setImageResource(R.mipmap.login_btn_display);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().length());
        }
    }

    /**
     * Validates the fields of the active mode, then builds the request: type 2 with mobile, code
     * and vid, or type 1 with username and hashed password. Password mode also requires the
     * username to pass AppUtil.isPhoneNum, so the account is a phone number in both modes.
     */
    private void login() {
        String mobile = et_mobile.getText().toString().trim();
        if (verifyCodeLogin) {
            if (StringUtils.isEmpty(mobile)) {
                ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
                return;
            }
            if (!AppUtil.isPhoneNum(mobile)) {
                ToastTool.showCustomToast(this, "请输入正确的手机账号");
                return;
            }
            String verifyCode = et_identifying_code.getText().toString().trim();
            if (StringUtils.isEmpty(verifyCode)) {
                ToastTool.showCustomToast(this, getString(R.string.please_input_identifying_code));
                return;
            }

        } else {
            if (StringUtils.isEmpty(et_username.getText().toString().trim())) {
                ToastTool.showCustomToast(this, getString(R.string.please_input_username));
                return;
            }
            if (!AppUtil.isPhoneNum(et_username.getText().toString().trim())) {
                ToastTool.showCustomToast(this, "请输入正确的手机账号");
                return;
            }

            if (StringUtils.isEmpty(et_password.getText().toString().trim())) {
                ToastTool.showCustomToast(this, getString(R.string.please_input_password));
                return;
            }
        }

        // All three fields are read whatever the mode; only the ones belonging to the mode go into
        // the JSON.
        String username = et_username.getText().toString().trim();

        String password = et_password.getText().toString().trim();

        String code = et_identifying_code.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {

            if (verifyCodeLogin) {
                jsonObject.put("type", 2);
                jsonObject.put("mobile", mobile);
                jsonObject.put("code", code);
                jsonObject.put("vid", vid);

            } else {
                jsonObject.put("type", 1);
                jsonObject.put("username", username);
                // The password is trimmed and then sent as Md5.getMd5(password, true), never as
                // typed.
                jsonObject.put("password", Md5.getMd5(password, true));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginPresenter.login(this, jsonObject);
    }

    /**
     * 用注册成功返回的token登录
     */
    private void loginByRegisterToken(String loginToken) {
        // The request carries only registerToken, with no type field. An empty token sends
        // nothing.
        if (!StringUtils.isEmpty(loginToken)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("registerToken", loginToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginPresenter.login(this, jsonObject);
        }
    }

    /**
     * Asks the presenter for an SMS code with type 2. Only emptiness is checked here, because
     * showVerifyDialog ran the phone-format check before the dialog opened.
     */
    private void sentObtain() {
        if (StringUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
            return;
        }
        String mobile = et_mobile.getText().toString().trim();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 2);
            jsonObject.put("mobile", mobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginPresenter.sentObtain(this, jsonObject);
    }

    /**
     * Runs the same mobile and code checks as login() and also requires a vid from getCodeSuc. The
     * presenter answers through smsCheckBack.
     */
    private void smsCheck() {
        String mobile = et_mobile.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
            return;
        }
        if (!AppUtil.isPhoneNum(mobile)) {
            ToastTool.showCustomToast(this, "请输入正确的手机账号");
            return;
        }
        String verifyCode = et_identifying_code.getText().toString().trim();
        if (StringUtils.isEmpty(verifyCode)) {
            ToastTool.showCustomToast(this, "请输入手机验证码");
            return;
        }
        // A vid of 0 means no code was issued in this screen's lifetime, so any code typed cannot
        // be checked and is reported as wrong.
        if (vid == 0) {
            ToastTool.showCustomToast(this, "验证码错误");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", vid);
            jsonObject.put("mobile", mobile);
            jsonObject.put("code", verifyCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        loginPresenter.smsCheck(this, jsonObject);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reruns the consent and navigation check every time the screen returns to the foreground.
        showDialogPrivacypolicyView();

    }

    /**
     * 数据清空工作都放在onDestroy
     */
    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from updating the code button after destroy. Setting
        // the field to null also makes any late getCodeSuc skip starting it.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }

    }

    @Override
    public void LoginSuc() {

        if (isStayLastPage) {
            ToastTool.showCustomToast(this, "登录成功");
            EventBus.getDefault().post(new LoginSuccessEvent());
            finish();
        } else {
            if (MyAppliction.mainActivity != null && !MyAppliction.mainActivity.isDestroyed()) {
                MyAppliction.mainActivity.finish();
            }
            if (MyAppliction.editQuestionActivity != null && !MyAppliction.editQuestionActivity.isDestroyed()) {
                MyAppliction.editQuestionActivity.finish();
            }
            // Posted to the main looper 1.5 s later, after the new MainActivity has been started,
            // so Const.removeALLActivity runs once the navigation below is under way.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Const.removeALLActivity(MyAppliction.mainActivity);
                }
            }, 1500);
            // Disables the button so that no second login request goes out while navigation is in
            // progress.
            btn_login.setClickable(false);
            MyAppliction.isLogoutByOther = false;
            ToastTool.showCustomToast(this, "登录成功");
            Bundle bundle = new Bundle();
            Router.build("MainActivity").with(bundle).go(this);
            finish();
        }

    }

    @Override
    public void LoginFal() {

    }

    @Override
    public void Logout() {

    }

    @Override
    public void getCodeSuc(int vid) {

        this.vid = vid;
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.start();

        }

    }


    /**
     * 发送验证码倒计时
     */

    class CountDownTimerUtils extends CountDownTimer {

        /**
         * Countdown for the resend button, running for millisInFuture and ticking every
         * countDownInterval.
         */
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows the whole seconds left via integer division. For example, 59987 ms shows 59
         * followed by the resend label. The button is greyed and unclickable for the whole
         * countdown.
         */
        @Override
        public void onTick(long millisUntilFinished) {

            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setClickable(false);
                tv_get_identifying_code.setText(millisUntilFinished / 1000 + "s重新发送");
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
     * 60000 ms total with 1000 ms ticks. Created at field initialization, so it already exists
     * when getCodeSuc first runs.
     */
    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(60000, 1000);

    @Override
    public void smsCheckBack(boolean isSmsCheck) {
        if (isSmsCheck) {
            login();
        }

    }


    /**
     * Checks that the mobile is present and passes AppUtil.isPhoneNum, then shows the verification
     * dialog.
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
        String tel = et_mobile.getText().toString().trim();
        DialogVerifyNewView dialogVerifyNewView = new DialogVerifyNewView(this);

        dialogVerifyNewView.show();

    }

    @RxBusReact(clazz = Boolean.class, tag = "VERIFY_IMG_SUCCESS")
    public void verifyImgSuccess(boolean resultBack, String tag) {
        if (resultBack) {
            if (!isPaused) {
                sentObtain();
            }
        }
    }

    //注册成功后台返回token，直接登录
    @RxBusReact(clazz = String.class, tag = "REGISTER_SUCCESS")
    public void registerSuccess(String registerToken, String tag) {
        // Reacts to the RxBus event tagged REGISTER_SUCCESS. An empty token is ignored; otherwise
        // the token logs the user in directly, and the outcome arrives through LoginSuc.
        if (!StringUtils.isEmpty(registerToken)) {
            loginByRegisterToken(registerToken);
        }
    }
}
