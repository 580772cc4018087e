package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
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
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseBackActivity {

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;

    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.tv_version_num)
    TextView tv_version_num;
    @Bind(R.id.tv_copyright)
    TextView tv_copyright;
    @Bind(R.id.tv_employee)
    TextView tv_employee;
    @Bind(R.id.layout_employee)
    LinearLayout layout_employee;

    @Bind(R.id.tv_wechat)
    TextView tv_wechat;
    @Bind(R.id.layout_wechat)
    LinearLayout layout_wechat;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView(View view) {
        initTitleView();
        tv_copyright.setText("@Copyright 2019-2021\nExample Corp. 版权所有");
        // Version label is "V " followed by the version name WindowsUtil reads for this app, for
        // example "V 1.2.0".
        tv_version_num.setText("V " + WindowsUtil.getVersionName(this));
    }

    private void initTitleView(){
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // status_tx acts as a spacer as tall as the status bar, so the title below it is not drawn
        // under the transparent bar.
        int statusHeight= WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // Dark status-bar text is requested only from API 23 (M); older devices get a black spacer
        // so the default light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);//设置沉浸状态栏字色

        }else{
            status_tx.setBackgroundColor(Color.BLACK);
        }
        final TopTitleUtil topTitleUtil=new TopTitleUtil();
        TopTitleModel topTitleModel=new TopTitleModel();
        topTitleModel.setTitleName("关于我们");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();

            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this,topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    @OnClick({R.id.layout_useragreement, R.id.layout_employee, R.id.layout_wechat, R.id.layout_privacypolicy})
    public void widgetClick(View v) {
        // A click for which isFastDoubleClick returns true for this id is dropped, on top of the
        // debouncing done by the bound listener.
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_useragreement:
                // The two document rows pass the page address under "url" and a display title
                // under "title" to the route named CustomWebViewActivity.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/useragreement.html");
                bundle.putString("title", "觅答用户协议");
                Router.build("CustomWebViewActivity").with(bundle).go(this);
                break;
            case R.id.layout_privacypolicy:
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", "https://app.example/privacypolicy.html");
                bundle2.putString("title", "隐私政策");
                Router.build("CustomWebViewActivity").with(bundle2).go(this);
                break;
            case R.id.layout_employee: //复制员工邀请码
                // Copies whatever text the row's TextView currently shows, so the clipboard
                // content follows the layout or any later setText on that view.
                CommonUtil.copyMsgToClipboard(this, tv_employee.getText().toString());
                break;
            case R.id.layout_wechat: //复制微信公众号
                CommonUtil.copyMsgToClipboard(this, tv_wechat.getText().toString());
                break;

        }
    }
}
