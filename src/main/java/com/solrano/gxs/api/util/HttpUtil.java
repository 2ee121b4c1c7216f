/*
 * Sends JSON requests over HttpURLConnection on a new background thread and hands each result back
 * through a Handler on the calling thread. Each public post, get and put pairs a worker thread
 * with a Handler callback. The worker runs the matching private request method, and the callback
 * parses the body into a BaseResponse and routes it: code 0 goes to success, 30001 or 30002 to the
 * login screen, and anything else to failure. Every request reads the access token from the
 * application session. When a reply carries 30001 or 30002, the worker first fetches a new token
 * through getNewToken and then repeats the request once.
 */
package com.solrano.gxs.api.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.entity.BaseResponse;
import com.solrano.gxs.mode.login.activity.LoginActivity;
import com.solrano.gxs.utils.ActivityManager;
import com.solrano.gxs.utils.IoUtil;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * Called on the Handler's thread. For a reply that still carries 30001 or 30002 after the
     * retry, neither method is called; only the toast and the login redirect happen.
     */
    public interface HttpListener {
        void success(String result);

        void failure();
    }

    /**
     * Must be called on a thread with a Looper, usually the main thread, because the Handler binds
     * to the current thread's Looper; the listener and the login redirect then run on that thread.
     */
    public static void post(final String url, final String json, final HttpListener listener, final Activity activity) {

        L.d(url);
        Handler handler = new Handler(msg ->
        {
            // A null listener skips all handling, including the login redirect for an expired
            // token.
            if (listener == null) return true;
            // A null body covers a thrown exception and any non-200 status; an empty body or one
            // that is not a JSON object fails as well.
            BaseResponse baseResp = msg.obj == null ? null : parse(String.valueOf(msg.obj));
            if (baseResp == null) {
                listener.failure();
            } else {
                switch (baseResp.resultCode) {
                    case 0:
                        // success receives the raw body text, not the parsed BaseResponse, so any
                        // field beyond resultCode and message has to be parsed again by the
                        // caller.
                        listener.success((String) msg.obj);
                        break;
                    // token invalid: go back to login
                    case 30001:
                    case 30002:
                        // Reached only when the token was still rejected after the worker's one
                        // refresh and retry. Without an activity, only the toast shows.
                        ToastUtils.show(baseResp.message);
                        if (activity != null) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            // The login screen is started first, then logout clears the session
                            // and the two tokens are blanked, and finishAll closes the activities
                            // ActivityManager tracks.
                            IeouApplication.instance.logout();
                            IeouApplication.instance.setSessionVal("accessToken", "");
                            IeouApplication.instance.setSessionVal("refreshToken", "");
                            ActivityManager.getInstance().finishAll();
                        }
                        break;
                    default:
                        // Any other code reports failure and also toasts the server's message.
                        listener.failure();
                        ToastUtils.show(baseResp.message);
                }
            }
            return true;
        });
        new Thread() {
            public void run() {
                // Stays null if the first request throws, and the Handler then reports failure.
                String result = null;
                try {
                    result = post(url, json);
                    L.d(result);
                    // checkToken parses with Gson directly, so a null, empty or non-JSON body
                    // makes it throw; the catch then leaves result as the first response. If the
                    // retry itself throws, result still holds the first 30001/30002 body, so the
                    // Handler takes the login branch.
                    if (checkToken(result)) result = post(url, json);
                } catch (Exception e) {
                    L.d(e);
                }
                // Sent on every path, including after an exception, so the Handler runs exactly
                // once per call.
                Message msg = handler.obtainMessage();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Blocking, so it runs on the worker thread. Returns the body for HTTP 200 and null for any
     * other status; connection and I/O errors propagate as exceptions.
     */
    private static String post(String url, String json) throws Exception {
        URL ur = new URL(url);
        String result = null;

        HttpURLConnection connection = (HttpURLConnection) ur.openConnection();
        connection.setRequestProperty("Content-type", "application/json");

        // The token is re-read from the session on every call, so the retry after checkToken sends
        // whatever getNewToken stored. "IEOU_ANDROID" is used only when getSessionVal returns
        // null.
        connection.addRequestProperty("access_token", IeouApplication.instance.getSessionVal("accessToken") == null ? "IEOU_ANDROID" : IeouApplication.instance.getSessionVal("accessToken"));
        connection.addRequestProperty("account_type", "CUSTOMER");

        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Allows 10 s to connect and 5 s to read; a read timeout throws SocketTimeoutException
        // into the worker's catch.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(5 * 1000);
        connection.connect();

        OutputStream out = connection.getOutputStream();
        // getBytes() encodes with the platform default charset.
        out.write(json.getBytes());
        out.flush();
        out.close();

        int responseCode = connection.getResponseCode();
        // A non-200 status leaves result null, which the Handler turns into failure without a
        // toast, whatever error body the server sent.
        if (responseCode == 200) {
            InputStream inputStream = connection.getInputStream();
            result = IoUtil.getString(inputStream);
            inputStream.close();
        }

        connection.disconnect();
        return result;
    }


    /**
     * Follows the same flow as post, but sends a GET with no body; the result is logged after it
     * has been handed to the Handler.
     */
    public static void get(final String url, final HttpListener listener, final Activity activity) {
        L.d(url);

        Handler handler = new Handler(msg ->
        {
            if (listener == null) return true;
            BaseResponse baseResp = msg.obj == null ? null : parse(String.valueOf(msg.obj));
            if (baseResp == null) {
                listener.failure();
            } else {
                switch (baseResp.resultCode) {
                    case 0:
                        listener.success((String) msg.obj);
                        break;
                    // token invalid: go back to login
                    case 30001:
                    case 30002:
                        ToastUtils.show(baseResp.message);
                        if (activity != null) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            IeouApplication.instance.logout();
                            IeouApplication.instance.setSessionVal("accessToken", "");
                            IeouApplication.instance.setSessionVal("refreshToken", "");
                            ActivityManager.getInstance().finishAll();
                        }
                        break;
                    default:
                        listener.failure();
                        ToastUtils.show(baseResp.message);
                }
            }
            return true;
        });
        new Thread() {
            public void run() {
                String result = null;
                try {
                    result = get(url);
                    // The same single refresh and retry as in post.
                    if (checkToken(result)) result = get(url);
                } catch (Exception e) {
                    L.d(e);
                }
                Message msg = handler.obtainMessage();
                msg.obj = result;
                handler.sendMessage(msg);
                L.d(result);
            }
        }.start();
    }

    /**
     * Passes a null activity, so a token rejection that survives the retry only shows a toast,
     * with no login redirect and no listener call.
     */
    public static void get(final String url, final HttpListener listener) {
        get(url, listener, null);
    }

    /**
     * A blocking GET with the same headers and timeouts as the private post; any query must
     * already be part of url.
     */
    private static String get(String url) throws Exception {
        URL ur = new URL(url);
        String result = null;
        HttpURLConnection connection = (HttpURLConnection) ur.openConnection();
        connection.setRequestProperty("Content-type", "application/json");

        connection.addRequestProperty("access_token", IeouApplication.instance.getSessionVal("accessToken") == null ? "IEOU_ANDROID" : IeouApplication.instance.getSessionVal("accessToken"));
        connection.addRequestProperty("account_type", "CUSTOMER");


        connection.setRequestMethod("GET");
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(5 * 1000);
        connection.connect();
        int responseCode = connection.getResponseCode();
        if (responseCode == 200) {
            InputStream inputStream = connection.getInputStream();
            result = IoUtil.getString(inputStream);
            inputStream.close();
        }
        L.d(String.valueOf(result));
        connection.disconnect();
        return result;
    }

    /**
     * The response's resultCode and message, or null for a body that is empty or not a JSON object.
     */
    private static BaseResponse parse(String result) {
        try {
            return new Gson().fromJson(result, BaseResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Returns true for 30001 or 30002 after attempting a token refresh. A failed refresh is only
     * printed, so true means "retry", not that a new token was obtained.
     */
    private static boolean checkToken(String result) {
        Gson gson = new Gson();
        BaseResponse baseResp = gson.fromJson(result, BaseResponse.class);
        if (baseResp.resultCode == 30001 || baseResp.resultCode == 30002) {
            try {
                getNewToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取新的token
     *
     * @return 返回token值
     */
    private static String getNewToken() throws Exception {
        // Synchronous, so it must run off the main thread. The refresh token in the query string
        // is the only credential sent; no access_token header is added.
        L.d("开始同步请求token");
        String token = "";
        String url = Constants.BaseUrl + "/login/accessToken?refreshToken=" + IeouApplication.instance.getSessionVal("refreshToken");
        URL ur = new URL(url);
        String result = "";
        HttpURLConnection connection = (HttpURLConnection) ur.openConnection();
        connection.setUseCaches(false);
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        connection.setRequestProperty("Charsert", "UTF-8");
        connection.setRequestProperty("account_type", "PROVIDER");
        connection.setRequestMethod("GET");
        connection.connect();
        int responseCode = connection.getResponseCode();

        // A non-200 status leaves result empty, so nothing is stored and "" is returned.
        if (responseCode == 200) {
            InputStream inputStream = connection.getInputStream();
            result = IoUtil.getString(inputStream);
            inputStream.close();
        }

        connection.disconnect();
        L.d("新的token请求结果：" + responseCode);
        if (StringUtils.isNotEmpty(result)) {
            JSONObject o = new JSONObject(result);
            // optInt yields 0 when resultCode is missing or not numeric, so such a body also
            // counts as success here.
            int resultCode = o.optInt("resultCode");
            if (resultCode == 0) {
                JSONObject data = o.optJSONObject("data");
                token = data.optString("accessToken");
                String upToken = data.optString("upToken");
                // Both values are written to the session, where the private request methods read
                // accessToken on their next call.
                IeouApplication.instance.setSessionVal("accessToken", token);
                IeouApplication.instance.setSessionVal("upToken", upToken);
            }
        }

        // Empty unless the refresh succeeded.
        return token;
    }

    /**
     * Runs getNewToken on a background thread, then calls listener.callback(1) on the caller's
     * Looper thread whether or not the refresh worked. A null listener skips the callback.
     */
    public static void refreshToken(Listener listener) {
        Handler handler = new Handler(msg ->
        {
            listener.callback(1);
            return true;
        });
        new Thread() {
            public void run() {
                try {
                    getNewToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }


    /**
     * Identical to post except that the request method is PUT.
     */
    public static void put(final String url, final String json, final HttpListener listener, final Activity activity) {

        L.d(url);
        Handler handler = new Handler(msg ->
        {
            if (listener == null) return true;
            BaseResponse baseResp = msg.obj == null ? null : parse(String.valueOf(msg.obj));
            if (baseResp == null) {
                listener.failure();
            } else {
                switch (baseResp.resultCode) {
                    case 0:
                        listener.success((String) msg.obj);
                        break;
                    // token invalid: go back to login
                    case 30001:
                    case 30002:
                        ToastUtils.show(baseResp.message);
                        if (activity != null) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            IeouApplication.instance.logout();
                            IeouApplication.instance.setSessionVal("accessToken", "");
                            IeouApplication.instance.setSessionVal("refreshToken", "");
                            ActivityManager.getInstance().finishAll();
                        }
                        break;
                    default:
                        listener.failure();
                        ToastUtils.show(baseResp.message);
                }
            }
            return true;
        });
        new Thread() {
            public void run() {
                String result = null;
                try {
                    result = put(url, json);
                    L.d(result);
                    if (checkToken(result)) result = put(url, json);
                } catch (Exception e) {
                    L.d(e);
                }
                Message msg = handler.obtainMessage();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * A blocking PUT that mirrors the private post: it writes a JSON body and returns the body for
     * 200, or null for any other status.
     */
    private static String put(String url, String json) throws Exception {
        URL ur = new URL(url);
        String result = null;

        HttpURLConnection connection = (HttpURLConnection) ur.openConnection();
        connection.setRequestProperty("Content-type", "application/json");

        connection.addRequestProperty("access_token", IeouApplication.instance.getSessionVal("accessToken") == null ? "IEOU_ANDROID" : IeouApplication.instance.getSessionVal("accessToken"));
        connection.addRequestProperty("account_type", "CUSTOMER");

        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(5 * 1000);
        connection.connect();

        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes());
        out.flush();
        out.close();

        int responseCode = connection.getResponseCode();
        if (responseCode == 200) {
            InputStream inputStream = connection.getInputStream();
            result = IoUtil.getString(inputStream);
            inputStream.close();
        }

        connection.disconnect();
        return result;
    }
}
