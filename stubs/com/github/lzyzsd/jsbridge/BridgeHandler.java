// Working replacement for JsBridge (not served by any registry): Java code that answers a call a
// page makes through the bridge.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
