// Stand-in for lzyzsd JsBridge 1.0.x (not served here): receives the answer to a bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
