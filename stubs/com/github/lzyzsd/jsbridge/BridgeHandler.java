// Stand-in for lzyzsd JsBridge 1.0.x (com.github.lzyzsd:jsbridge, not served here): a native
// handler the page calls by name; function answers the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
