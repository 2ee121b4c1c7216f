// Stand-in for lzyzsd JsBridge 1.0.x (not served here): handles page messages sent without a
// handler name; it only acknowledges them.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
