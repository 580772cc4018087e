// Working replacement for JsBridge (not served by any registry): sends an answer back to the page
// callback that made a bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
