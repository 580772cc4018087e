/*
 * Withdrawal screen that sends money to an Alipay account. It starts from the user bean passed in
 * the Bundle, refreshes that bean from the server, and shows the balance and the masked phone
 * number. Getting a code happens in steps: a verification dialog leads to an RxBus event tagged
 * VERIFY_IMG_SUCCESS, then sentObtain, then getCodeSuc, which stores vid and starts a 60-second
 * countdown. The withdraw button then runs a fixed chain: getWhetherCash on the server, local
 * checks in subCash, smsCheck using the stored vid, and finally subCashCheckSuccess posts the
 * application. Each step goes through WithDrawPresenter, and only a positive callback moves the
 * chain to the next step.
 */
package com.evsabex.meetanswer.app.wallet.withdraw;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.dialog.CustomPopupLeftView;
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyImgView;
import com.evsabex.meetanswer.app.customView.dialog.DialogVerifyNewView;
import com.evsabex.meetanswer.app.wallet.withdraw.iview.IWithDrawView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.utils.AppUtil;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */

public class WithDrawMoneyActivity extends BaseBackActivity implements IWithDrawView {


    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.tv_hasMoney)
    TextView tv_hasMoney;
    @Bind(R.id.et_zhifubao_account)
    EditText et_zhifubao_account;
    @Bind(R.id.et_withdraw_money)
    EditText et_withdraw_money;
    @Bind(R.id.tv_withdraw_all)
    TextView tv_withdraw_all;
    @Bind(R.id.et_identifying_code)
    EditText et_identifying_code;
    @Bind(R.id.tv_get_identifying_code)
    TextView tv_get_identifying_code;
    @Bind(R.id.tv_send_code_to)
    TextView tv_send_code_to;
    @Bind(R.id.et_real_name)
    EditText et_real_name;

    /**
     * Counts 60 seconds, ticking once a second. Only getCodeSuc starts it, and onDestroy cancels
     * it and sets it to null.
     */
    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(60 * 1000, 1000);
    private SimpleUserInfoBean.DataBean simpleUserBean;
    private IUserModel iUserModel = new UserModel();
    private DialogVerifyImgView dialogVerifyImgView;
    private WithDrawPresenter presenter;
    private String mobile;

    /**
     * Copy of the balance, taken from simpleUserBean by initDataView. It stays 0.0 until a
     * non-null bean arrives, so tapping "withdraw all" before then fills in 0.
     */
    private double haMoney = 0.0;
    /**
     * Shared by three places: widgetClick sets it, subCash parses it, and subCashCheckSuccess and
     * subCashApplication send it. The amount submitted is the one parsed in the latest subCash
     * call.
     */
    private double cashWithdrawal = 0.0;
    private double minCashWithdrawal = 10.0;
    /**
     * Formats with two decimals for display, for example 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void initParms(Bundle parms) {
        // Only a non-null value under the key is used. Otherwise the bean stays null until
        // getUserInformation succeeds.
        if (parms != null && parms.getSerializable("simpleUserBean") != null) {
            simpleUserBean = (SimpleUserInfoBean.DataBean) parms.getSerializable("simpleUserBean");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_wallet_withdraw;
    }

    @Override
    public void initView(View view) {
        // Registration lets RxBus call verifyImgSuccess. It is paired with the unregister call in
        // onDestroy.
        RxBus.getDefault().register(this);
        presenter = new WithDrawPresenter(this);
        minCashWithdrawal = 10.0;
        // This request is asynchronous. initDataView below first fills the screen from the Bundle
        // bean, and then runs again when the server data comes back.
        getUserInformation(this);
        initTitleView();
        initDataView();
    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // From API 23 the status strip is white and the light-mode helper is applied. On older
        // versions the strip is black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("提现");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    private void initDataView() {
        if (simpleUserBean != null) {

            // The balance text uses the two-decimal format, while haMoney keeps the unformatted
            // value.
            tv_hasMoney.setText("" + df.format(simpleUserBean.getHaMoney()));
            haMoney = simpleUserBean.getHaMoney();

            mobile = simpleUserBean.getMobile();
            tv_send_code_to.setText("验证码发送至" + AppUtil.hideMobileMiddle(simpleUserBean.getMobile()));
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    @OnClick({R.id.tv_get_identifying_code, R.id.btn_withdraw, R.id.tv_withdraw_all,R.id.tv_tips})
    public void widgetClick(View v) {
        // Taps repeated quickly on the same id are ignored before any action runs.
        if (CommonUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_withdraw:
                // Withdrawing starts by asking the server whether a withdrawal is allowed. The
                // input checks run only when that callback returns true.
                presenter.getWhetherCash(this);
                break;
            case R.id.tv_tips:
                CustomPopupLeftView customPopupLeftView = new CustomPopupLeftView(this, "当前仅支持支付宝提现，请确认支付宝账号为本人名下账号");
                // Shows the Alipay-only notice below the tapped view, shifted 140 pixels to the
                // right.
                customPopupLeftView.showAsDropDown(v,140,0);
                break;
            case R.id.tv_get_identifying_code:
                showVerifyDialog();
                break;
            case R.id.tv_withdraw_all:
                // Fills in the whole balance using Double's default text, so 12.5 shows as "12.5"
                // rather than "12.50".
                cashWithdrawal = haMoney;
                et_withdraw_money.setText("" + cashWithdrawal);
                break;
        }
    }

    private void subCash() {

        //        bankAccount	string	是	绑定的支付宝账号
        //        cashWithdrawal	number	是	提现金额  单位：元
        //        code	string	是	验证码  接口返回的验证码的唯一标识
        //        mobile	string	是	手机号码
        //        realName	string	是	绑定支付宝的真实姓名

        String bankAccount = et_zhifubao_account.getText().toString().trim();
        // The checks run in this order: account, real name, amount, minimum, balance, code. The
        // first one that fails shows a toast and stops the flow.
        if (StringUtils.isEmpty(bankAccount)) {
            ToastTool.showCustomToast(this, "请填写您的支付宝账号");
            return;
        }

        String realName = et_real_name.getText().toString().trim();
        if (StringUtils.isEmpty(realName)) {
            ToastTool.showCustomToast(this, "请输入支付宝账号的真实姓名");
            return;
        }

        String subMoneyStr = et_withdraw_money.getText().toString().trim();
        if (StringUtils.isEmpty(subMoneyStr)) {
            ToastTool.showCustomToast(this, "请输入您要提现的金额");
            return;
        }
        // Text that does not parse, such as "abc", shows the same toast as an empty field.
        try {
            cashWithdrawal = Double.valueOf(subMoneyStr);
        } catch (NumberFormatException e) {
            ToastTool.showCustomToast(this, "请输入您要提现的金额");
            return;
        }
        // For example, 9.99 is below 10.0 and is rejected. The message shows the yen sign followed
        // by the minimum written as 10.0.
        if (cashWithdrawal < minCashWithdrawal) {
            ToastTool.showCustomToast(this, "提现金额不得低于" + '\u00A5' + minCashWithdrawal);
            return;
        }

        // If no user bean has been loaded, the upper-limit check is skipped.
        if (simpleUserBean != null) {
            if (cashWithdrawal > simpleUserBean.getHaMoney()) {
                ToastTool.showCustomToast(this, "超出可提现金额");
                return;
            }
        }

        String code = et_identifying_code.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastTool.showCustomToast(this, "请输入手机验证码");
            return;
        }
        // This call does not submit anything. Submission happens only after the server confirms
        // the code in smsCheckBack.
        smsCheck();


    }

    private void subCashCheckSuccess() {

        // The text fields are read again when the application is submitted, but the amount comes
        // from cashWithdrawal, as parsed in subCash.
        String bankAccount = et_zhifubao_account.getText().toString().trim();
        String code = et_identifying_code.getText().toString().trim();
        String realName = et_real_name.getText().toString().trim();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bankAccount", bankAccount);
            jsonObject.put("cashWithdrawal", cashWithdrawal);
            jsonObject.put("code", code);
            jsonObject.put("mobile", mobile);
            jsonObject.put("realName", realName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.subCashApplication(this, jsonObject);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Cancelling stops onTick and onFinish from running after the activity has been destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
    }

    /**
     * An inner class, so its callbacks can read the activity's views and resources.
     */
    class CountDownTimerUtils extends CountDownTimer {
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The null check skips the update once the view has been unbound.
            if (tv_get_identifying_code != null) {
                //设置不可点击
                tv_get_identifying_code.setClickable(false);
                // The remaining time is shown in whole seconds, for example 45300 ms becomes
                // "45s重新发送". The button stays disabled until onFinish runs.
                tv_get_identifying_code.setText(millisUntilFinished / 1000 + "s重新发送");  //设置倒计时时间
            }
        }

        @Override
        public void onFinish() {
            if (tv_get_identifying_code != null) {
                tv_get_identifying_code.setText(getString(R.string.get_identifying_code));
                tv_get_identifying_code.setClickable(true);//重新获得点击
            }
        }
    }


    private void showVerifyDialog() {
        // Each tap builds a new dialog. Code sending itself waits for the VERIFY_IMG_SUCCESS
        // event.
        DialogVerifyNewView dialogVerifyNewView = new DialogVerifyNewView(this);
        dialogVerifyNewView.show();
    }

    private void sentObtain() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", 11);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.sentObtain(this, jsonObject);
    }

    /**
     * Set only by getCodeSuc. While it is still 0, smsCheck refuses to contact the server.
     */
    private int vid;

    private void smsCheck() {
        String code = et_identifying_code.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastTool.showCustomToast(this, "请输入手机验证码");
            return;
        } else if (vid == 0) {
            ToastTool.showCustomToast(this, "手机验证码错误");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", vid);
            jsonObject.put("mobile", mobile);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.smsCheck(this, jsonObject);
    }

    @Override
    public void getCodeSuc(int vid) {
        // Stores the vid that smsCheck needs and starts the resend countdown.
        this.vid = vid;
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.start();
        }
    }

    @Override
    public void getWhetherCash(boolean getWhetherCash) {
        if (getWhetherCash) {
            subCash();
        }
    }

    @Override
    public void subCashApplication(boolean subSuccess) {
        if (subSuccess) {
            ToastTool.showCustomSuccessToast(this, "提现申请成功");
            // Posts the withdrawn amount as a Double under UPDATE_MY_WALLET and true under
            // UPDATE_USERINFO_SUCCESS, then opens the withdrawal record screen and closes this
            // one.
            RxBus.getDefault().post((Double) cashWithdrawal, "UPDATE_MY_WALLET");
            RxBus.getDefault().post(true, "UPDATE_USERINFO_SUCCESS");
            Router.build("WithDrawRecordActivity").go(this);
            finish();
        }
    }

    @Override
    public void smsCheckBack(boolean smsCheckSuccess) {
        // Moves to submission only after the server has accepted the code.
        if (smsCheckSuccess) {
            subCashCheckSuccess();
        }
    }

    public void getUserInformation(Context context) {
        JSONObject jsonObject = new JSONObject();
        // Sends an empty JSON body. A failure does nothing, and a parsing error shows its message
        // as a toast.
        iUserModel.getUserInformation(context, jsonObject, new AfterRequestSuccessListener<SimpleUserInfoBean>() {
            @Override
            public void success(SimpleUserInfoBean data) {
                // Replaces the bean and refreshes the balance and phone number. The new values
                // also become the limits that subCash checks against.
                if (data != null && data.getData() != null) {
                    simpleUserBean = data.getData();
                    initDataView();
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }

    /**
     * RxBus calls this for a Boolean posted with this tag. If the activity is paused when the
     * event arrives, no code is requested and the event is not retried.
     */
    @RxBusReact(clazz = Boolean.class, tag = "VERIFY_IMG_SUCCESS")
    public void verifyImgSuccess(boolean success, String tag) {
        if (success) {
            if (!isPaused) {
                sentObtain();
            }
        }
    }
}
