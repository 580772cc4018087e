/*
 * Shows the account security screen. initView builds the custom title bar and fills tv_mobile with
 * the phone number from the cached user object, passed through AppUtil.hideMobileMiddle. The
 * unchanged number is kept in mobile. widgetClick sends that number in a Bundle under the key
 * "mobile" to either UpdateMobileActivity or UpdatePasswordActivity, opened by name through
 * Router. The @Bind fields must be bound before initView runs, because it dereferences status_tx,
 * topTitleLayout and tv_mobile.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.utils.AppUtil;

/**
 * 账号安全
 */
public class SettingAccountSafeActivity extends BaseBackActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_setting_account_safe;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Bind(R.id.topTitleLayout) LinearLayout topTitleLayout;
    @Bind(R.id.status_tx) TextView status_tx;
    @Bind(R.id.tv_mobile)
    TextView tv_mobile;
    /**
     * Read from SharedPreferences in initView and used only there.
     */
    private SimpleUserInfoBean userInfoBean;

    /**
     * Raw phone number forwarded to the next screens; it stays null when no cached user or user
     * data was found.
     */
    private String mobile;

    @Override
    public void initView(View view) {
        initTitleView();
        // Reads the object stored in file "user_data" under key "simpleUserInfoBean". A null bean
        // or null data leaves mobile null and tv_mobile with its layout text.
        userInfoBean = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
        if(userInfoBean!=null){
            if(userInfoBean.getData()!=null){
                mobile =userInfoBean.getData().getMobile();
                // The displayed text goes through hideMobileMiddle, while mobile keeps the value
                // as returned by getMobile.
                tv_mobile.setText(""+ AppUtil.hideMobileMiddle(userInfoBean.getData().getMobile()));
            }
        }
    }
    /**
     * Makes the status bar transparent and sets status_tx to the status bar height, so the title
     * row added below it starts under the system bar.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // StatusBarLightMode is only called from API 23 (M) upward. Older versions get only a
        // different spacer background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(-1);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(-16777216);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("账号安全");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        // The left image of the title acts as the back button through onBackPressedSupport.
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        View topTitleView = topTitleUtil.getTopTitleView(this,topTitleModel);
        topTitleLayout.addView(topTitleView);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    @OnClick({R.id.layout_mobile, R.id.layout_password})
    public void widgetClick(View v) {
        // Both cases pass mobile even if it is null. The target screens are looked up by route
        // name, so the strings must match their registered routes.
        switch (v.getId()) {
            case R.id.layout_mobile://修改手机号
                Bundle bundle = new Bundle();
                bundle.putString("mobile",mobile);
                Router.build("UpdateMobileActivity").with(bundle).go(this);
                break;
            case R.id.layout_password://修改密码
                Bundle bundle2 = new Bundle();
                bundle2.putString("mobile",mobile);
                Router.build("UpdatePasswordActivity").with(bundle2).go(this);
                break;
        }
    }
}
