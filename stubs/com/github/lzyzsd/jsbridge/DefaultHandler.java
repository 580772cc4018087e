// Working replacement for JsBridge (not served by any registry): the handler for bridge calls that
// name no registered handler. It answers with an empty response, so the page's callback still runs.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // Answers an empty string, where JsBridge's DefaultHandler answers a fixed text.
            function.onCallBack("");
        }
    }
}
