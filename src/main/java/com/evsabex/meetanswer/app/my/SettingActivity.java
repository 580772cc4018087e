/*
 * Runs the settings screen. initView creates the presenter, builds the title bar and shows the
 * total cache size. widgetClick opens sub-screens by route name, asks for confirmation before
 * clearing the cache or logging out, and opens the app market page for this package. A confirmed
 * logout proceeds in order: it deletes the push alias, starts the server logout through the
 * presenter, closes the main activity and all tracked activities, and clears the stored user. It
 * then saves that user as the previous one and goes to LoginActivity. The presenter reports back
 * through logout(boolean), which has an empty body here.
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
import com.rallavel.common.Const;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.JPush.JpushUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.iview.ISettingView;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.CacheUtil;
import com.evsabex.meetanswer.utils.DownLoadFileHelper;

/**
 * 设置
 */
public class SettingActivity extends BaseBackActivity implements ISettingView {
    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Bind(R.id.topTitleLayout) LinearLayout topTitleLayout;
    @Bind(R.id.status_tx) TextView status_tx;
    @Bind(R.id.tv_cache)
    TextView tv_cache;

    /**
     * Created in initView with this activity as its view. The logout confirmation depends on it
     * being set.
     */
    private SettingPresenter presenter;
    /**
     * Text shown in tv_cache; set once in initView.
     */
    private String cacheSize;

    @Override
    public void initView(View view) {
        presenter = new SettingPresenter(this);
        initTitleView();
        cacheSize = CacheUtil.getAllCacheSizes(this);
        // When StringUtils.isEmpty reports the size string empty, "0MB" is shown instead.
        if(StringUtils.isEmpty(cacheSize)){
            cacheSize="0MB";
        }
        tv_cache.setText(cacheSize);
    }


    /**
     * Makes the status bar transparent and sizes status_tx to its height. The background and
     * light-mode call depend on API 23, and the left title image goes back.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(-1);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(-16777216);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("设置");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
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
    @OnClick({R.id.layout_account_safe, R.id.layout_clear_cache, R.id.layout_push, R.id.layout_feedback, R.id.layout_about_us, R.id.layout_pf, R.id.tv_logout})
    public void widgetClick(View v) {
        // Drops a repeated click on the same view id when isFastDoubleClick reports it. This check
        // comes on top of the debouncing in the binder's listeners.
        if(isFastDoubleClick(v.getId())){
            return;
        }
        switch (v.getId()) {
            case R.id.layout_account_safe://账号安全
                Router.build("SettingAccountSafeActivity").go(this);
                break;
            case R.id.layout_clear_cache://清除缓存
                // The cache is cleared only in the dialog's confirm listener. The label is then
                // set directly to "0.0B" rather than measured again.
                AlertDialogUtil.showCustomBottomDialog(SettingActivity.this, "清除缓存", "确定清除本地图片缓存吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheUtil.clearAllCache(SettingActivity.this);
                        tv_cache.setText("0.0B");
                    }
                });
                break;
            case R.id.layout_push://推送消息设置
                Router.build("SettingPushActivity").go(this);
                break;
            case R.id.layout_feedback://意见反馈
                Router.build("FeedbackActivity").go(this);
                break;
            case R.id.layout_about_us://关于我们
                Router.build("AboutUsActivity").go(this);
                break;
            case R.id.layout_pf://好评支持
                // Passes this app's own package name so DownLoadFileHelper can open its market
                // page.
                DownLoadFileHelper.openApplicationMarket(context,context.getPackageName());
                break;
            case R.id.tv_logout://退出登录按钮
                // The confirmation dialog has a null title and only a message.
                AlertDialogUtil.showCustomBottomDialog(SettingActivity.this, null, "确定退出登录?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUserBean userBean = UserManager.getInstance().getUserBean();
                        // With no logged-in user bean, confirming does nothing and this screen
                        // stays open.
                        if (userBean != null) {
                            //退出登录时 删除推送别名
                            JpushUtils.deleteAlias(SettingActivity.this,userBean.getData().getPushToken());
                            // The result arrives through the presenter's listener. The lines below
                            // run as soon as this call returns, without waiting for it.
                            presenter.logout(SettingActivity.this);
                            MyAppliction.loginToMain = true;
                            MyAppliction.isLogoutBtOther = false;
                            // isDestroyed guards against finishing a main activity that has
                            // already been torn down.
                            if (MyAppliction.mainActivity != null && !MyAppliction.mainActivity.isDestroyed()) {
                                MyAppliction.mainActivity.finish();
                            }
                            Const.removeALLActivity();
                            //清除用户信息，并存储退出前的用户
                            UserManager.getInstance().logout();
                            //删除存在本地用户信息
                            SPUtils.remove("user_data", "userObject");
                            // The captured bean is saved under "previousPositionUser" in the same
                            // "user_data" file from which "userObject" was just removed.
                            SPUtils.setObject("user_data", "previousPositionUser", userBean);
                            // Opens the login screen with the inherited context, then closes this
                            // activity.
                            Router.build("LoginActivity").go(context);
                            finish();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Callback from SettingPresenter after a non-null logout result. The body is empty, so nothing
     * on this screen reacts to it.
     */
    @Override
    public void logout(boolean isSuccess) {

    }
}
