/*
 * Shows one web page inside a bridge web view below a custom title bar; the page's address and
 * title arrive as the url and title extras. initView builds the title bar from title and then
 * initWebView loads url, and both read the fields that initParms sets. While a load runs, a
 * loading overlay covers the page. When the load finishes the overlay hides, and a network error
 * layout appears if the device is offline; its reload control calls initWebView again with the
 * same address.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

/**
 * 规则介绍详情页
 */

public class RuleDetailActivity extends BaseBackActivity {
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.webView)
    BridgeWebView webView;
    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @Bind(R.id.layout_logo_loading)
    LinearLayout layout_logo_loading;

    WebSettings webSettings;
    private String title;
    private String url;

    @Override
    public void initParms(Bundle parms) {
        // Missing keys leave the fields null, so the title bar gets a null name and the web view
        // is asked to load a null address.
        if (parms != null) {
            if (parms.getString("url") != null) {
                url = parms.getString("url");
            }
            if (parms.getString("title") != null) {
                title = parms.getString("title");
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_rule_detail;
    }

    @Override
    public void initView(View view) {
        initTitleView();
        initWebView(url);

    }

    private void initTitleView() {
        //状态栏透明和间距处理
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statuesBarHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statuesBarHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        // The title bar is built from title with a back image on the left whose click goes back,
        // and is then added to topTitleLayout.
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName(title);
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({R.id.tv_net_error_reload})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_net_error_reload:
                // Reloads the address kept from the extras, which shows the loading overlay again.
                initWebView(url);
                break;
            default:
                break;
        }
    }

    public void initWebView(String url) {

        // Shown before each load and hidden again in onPageFinished.
        layout_logo_loading.setVisibility(View.VISIBLE);

        // The settings are reapplied on every call, so a reload after an error sets them to the
        // same values again.
        webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        //优先使用缓存，缓存不可用时从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        int dpi = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity;
        // Maps screen density to the default zoom: 160 dpi (medium) gives MEDIUM, 120 dpi (low)
        // gives CLOSE, and any other density, such as 480, falls to FAR.
        switch (dpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            default:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);


        // Mixed-content control exists only from API 21; from there, pages served over https may
        // not load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isDestroyed keeps the callback from touching views once the activity is gone,
                // and the null checks cover fields that unbind has cleared.
                if (!isDestroyed) {
                    if (layout_logo_loading != null) {
                        layout_logo_loading.setVisibility(View.GONE);
                    }
                    if (layout_net_error != null) {
                        // The error layout depends only on the connection state when the page
                        // finishes, not on whether the page itself loaded.
                        if (!NetUtils.isNetConnected(RuleDetailActivity.this)) {
                            layout_net_error.setVisibility(View.VISIBLE);
                        } else {

                            layout_net_error.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of letting it continue.
                handler.cancel();
            }
        });
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(url);
        // The default handler answers bridge messages from the page that name no registered
        // handler.
        webView.setDefaultHandler(new DefaultHandler());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
