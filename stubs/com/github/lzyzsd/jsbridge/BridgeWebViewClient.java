// Working replacement for JsBridge's BridgeWebViewClient (not served by any registry): when a page
// finishes loading, puts the bridge script into it, which defines
// window.WebViewJavascriptBridge.callHandler(name, data, callback) over the BridgeWebView's Java
// side, and tells the page with a "WebViewJavascriptBridgeReady" event.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    /**
     * This script defines only callHandler, send and the answer hook; JsBridge's script also
     * defines init and registerHandler, so a page that calls those gets a script error here.
     */
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},next=1,java=window." + BridgeWebView.JS_INTERFACE_NAME + ";"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(typeof cb==='function'){id='cb_'+(next++);callbacks[id]=cb;}"
            + "java.send(name==null?'':String(name),data==null?'':String(data),id);},"
            + "send:function(data,cb){this.callHandler('',data,cb);},"
            + "_answer:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.evaluateJavascript(BRIDGE_SCRIPT, null);
        }
    }
}
