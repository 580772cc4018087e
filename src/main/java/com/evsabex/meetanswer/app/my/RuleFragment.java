/*
 * Fragment that shows one web page in a WebView with a JavaScript bridge, placed inside the
 * layout_webivew container. newInstance stores the address in the arguments. onBindView reads it
 * back, and initWebView creates, configures, loads and attaches the view.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.rallavel.base.BaseFragment;
import com.evsabex.meetanswer.R;

/**
 * 规则页面
 */
public class RuleFragment extends BaseFragment {
    BridgeWebView webView;
    WebSettings webSettings;
    @Bind(R.id.layout_webivew)
    RelativeLayout layout_webivew;
    //地址
    private String url;


    /**
     * Use this factory: onBindView reads "url" from getArguments(), which is null for a fragment
     * created without arguments.
     */
    public static RuleFragment newInstance(String url) {
        RuleFragment fragment = new RuleFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        url = getArguments().getString("url");
        initWebView(url);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_rule;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

        }
    }

    public void initWebView(String url) {
        // The view is created in code from the host activity rather than from the layout, and
        // becomes visible only once it is added to the container at the end.
        webView = new BridgeWebView(getActivity());
        webSettings = webView.getSettings();
        //设置默认为 utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load fetch from the network, so the page is never served from
        // the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存
        int mDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity tempZoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Screen density picks the default zoom: 120 dpi gives CLOSE, 160 gives MEDIUM, and any
        // other value, for example 480, gives FAR.
        switch (mDensity) {
            case 120:
                tempZoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case 160:
                tempZoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            default:
                tempZoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(tempZoomDensity);

        // 加载http与https混合内容设置
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, pages loaded over https may not pull in http resources; below that, the
            // platform default stays in effect.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView webView1, String url1) {
                // After each page load, a script calls window.java_obj.showSource with the HTML of
                // the first body element, and then the bridge client's own handling runs.
                webView1.loadUrl("javascript:" + "window.java_obj.showSource(" +
                        "document.getElementsByTagName('body')[0].innerHTML);");
                super.onPageFinished(webView1, url1);
            }

            // Any certificate error cancels the load instead of proceeding, so pages with
            // certificate errors are not shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时中止连接
                handler.cancel();
            }
        });
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(url);
        // DefaultHandler serves bridge messages from the page that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        layout_webivew.addView(webView);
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
