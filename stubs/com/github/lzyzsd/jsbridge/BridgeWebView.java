// Working replacement for JsBridge's BridgeWebView (not served by any registry): a WebView that
// loads what it is given and lets the page call Java. The page calls
// window.WebViewJavascriptBridge.callHandler(name, data, callback) (the script is put in the page
// by BridgeWebViewClient when a page finishes loading); the call reaches the default handler (the
// app registers no named ones) on the main thread, and its answer goes back to the page's callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    /** Name under which the Java side of the bridge is visible to the page. */
    static final String JS_INTERFACE_NAME = "JsBridgeAndroid";

    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
        addJavascriptInterface(new PageSide(), JS_INTERFACE_NAME);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Runs on the main thread: hands a page call to its handler. */
    private void dispatch(String handlerName, String data, final String callbackId) {
        // handlerName is ignored, so every call goes to the default handler; JsBridge picks the
        // handler registered under that name and uses the default handler only when the call names
        // none.
        BridgeHandler handler = defaultHandler;
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                final String script = "window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._answer("
                        + jsString(callbackId) + "," + jsString(answer) + ");";
                mainHandler.post(() -> evaluateJavascript(script, null));
            }
        });
    }

    /** A JavaScript string literal holding value. */
    static String jsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\'': out.append("\\'"); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                case '<': out.append("\\x3c"); break;
                default: out.append(c);
            }
        }
        return out.append('\'').toString();
    }

    /** The object the page calls; WebView calls it on its own thread. */
    private final class PageSide {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> dispatch(handlerName, data, callbackId));
        }
    }
}
