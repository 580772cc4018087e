/*
 * initParms keeps the url and title extras in fields, which initView reads when it builds the
 * title bar and loads the page. The title bar's back icon calls onBackPressedSupport. The hardware
 * back key first steps back through page history, and onDestroy destroys the WebView before the
 * activity goes.
 */
package com.evsabex.meetanswer.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.TopTitleUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.utils.StatusBarSpacer;

/**
 * Shows the page at the "url" extra in a WebView below a title bar labeled with the "title" extra
 * (the user agreement, the privacy policy).
 */
public class CustomWebViewActivity extends BaseBackActivity {

    private LinearLayout topTitleLayout;
    private TextView status_tx;
    private WebView webView;

    private String url;
    private String title;

    @Override
    public void initParms(Bundle parms) {
        // Missing extras leave url and title null; a null url skips loading below.
        if (parms != null) {
            url = parms.getString("url");
            title = parms.getString("title");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_custom_web_view;
    }

    @Override
    public void initView(View view) {
        topTitleLayout = (LinearLayout) findViewById(R.id.topTitleLayout);
        status_tx = (TextView) findViewById(R.id.status_tx);
        webView = (WebView) findViewById(R.id.webView);
        initTitleView();
        initWebView();
    }

    private void initTitleView() {
        StatusBarSpacer.fit(this, status_tx);
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName(title);
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        // The left icon calls onBackPressedSupport directly, so it skips onKeyDown's page-history
        // step.
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage let script-driven pages run; overview mode with a wide
        // viewport scales the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Links inside the page open here, not in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // A null url leaves the WebView blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Back walks the page history first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back only when there is page history; otherwise the base activity handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // webView is null only if initView never ran.
            webView.destroy();
        }
        super.onDestroy();
    }
}
