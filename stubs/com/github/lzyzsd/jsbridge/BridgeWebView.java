// Stand-in for lzyzsd JsBridge 1.0.x (com.github.lzyzsd:jsbridge, not served here).
// A WebView with a two-way message bridge:
// - native -> page: callHandler(name, data, callback) sends {"handlerName","data","callbackId"} to
//   the page script (javascript:WebViewJavascriptBridge._handleMessageFromNative('<json>')); calls
//   made before the page has finished loading are queued and sent when it has;
// - page -> native: handlers registered by name (registerHandler / setDefaultHandler).
// The page end of the bridge (the web front end) is not part of this project and a host without a
// script engine (Robolectric) runs no page, so what a page sends is delivered from Java:
// handlerFromPage(...) for a page's call to a native handler, responseFromPage(...) for the page's
// answer to a callHandler.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Messages for the page waiting until it has loaded; null once it has.
     */
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Calls the page's handler handlerName with data; the page's answer goes to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId);
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dispatch(message.toString());
    }

    /**
     * The page has loaded: queued messages are sent now, later ones at once.
     */
    void onPageLoaded() {
        if (startupMessages != null) {
            List<String> queued = startupMessages;
            startupMessages = null;
            for (String message : queued) {
                dispatch(message);
            }
        }
    }

    private void dispatch(String message) {
        if (startupMessages != null) {
            startupMessages.add(message);
            return;
        }
        String escaped = message.replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + escaped + "');");
    }

    /**
     * A call made by the page: runs the handler registered under handlerName (the default handler
     * when the name is empty; an unknown name is ignored). If the page passed a callbackId, the
     * handler's answer is sent back to the page as {"responseId","responseData"}.
     */
    public void handlerFromPage(String handlerName, String data, String callbackId) {
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : messageHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        CallBackFunction function = responseData -> {
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", responseData);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            dispatch(response.toString());
        };
        handler.handler(data, function);
    }

    /**
     * The page's answer to callHandler: delivered once to the callback registered under callbackId.
     */
    public void responseFromPage(String callbackId, String responseData) {
        CallBackFunction callBack = responseCallbacks.remove(callbackId);
        if (callBack != null) {
            callBack.onCallBack(responseData);
        }
    }
}
