// Part of the stand-in for the JMessage IM SDK (cn.jpush.im.*): the SDK's connection to the IM
// cloud. The stand-in talks HTTP to the IM part of the backend stand-in (backend.ImCloud, under
// <server_url>im/); server_url is the app's one server setting (string resource). It keeps the
// session (token, logged-in user), the known users, and polls the cloud for incoming messages.
package cn.jpush.im.android.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.common.ReceiveHandler;
import cn.jpush.im.android.helpers.ImNotifications;
import cn.jpush.im.android.manager.ConversationManager;
import cn.jpush.im.android.tasks.TaskExecutor;
import cn.jpush.im.android.protocol.proto.im.MessageEntry;
import cn.jpush.im.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class ImCore {
    private static final String TAG = "ImCore";
    /** JMessage: network not available */
    public static final int NETWORK_UNAVAILABLE = 871310;
    private static final long POLL_INTERVAL_MS = 500;

    private static Context context;
    private static Handler mainHandler;
    private static String baseUrl;
    private static volatile String token;
    private static volatile UserInfo myInfo;
    /** Bumped at every login / logout / init, so the poller of an older session stops. */
    private static volatile int session;
    private static final Map<String, UserInfo> users = new HashMap<>();

    private ImCore() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mainHandler = new Handler(Looper.getMainLooper());
        int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
        String server = context.getString(id);
        baseUrl = (server.endsWith("/") ? server : server + "/") + "im/";
        endSession();
        synchronized (users) {
            users.clear();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static String getToken() {
        return token;
    }

    /** The one UserInfo the SDK keeps for a user name. */
    public static UserInfo user(String userName) {
        synchronized (users) {
            UserInfo info = users.get(userName);
            if (info == null) {
                info = new UserInfo(userName);
                users.put(userName, info);
            }
            return info;
        }
    }

    /** The user described by the cloud's JSON, with its fields refreshed. */
    public static UserInfo user(JSONObject json) {
        UserInfo info = user(json.optString("username"));
        info.update(json);
        return info;
    }

    /** Directory under the app's files for the SDK's downloads and thumbnails. */
    public static File dir(String name) {
        File dir = new File(context.getFilesDir(), "jmessage/" + name);
        dir.mkdirs();
        return dir;
    }

    /** Logs in; blocking, returns the cloud's answer ("code" 0 = success, "message"). */
    public static JSONObject login(String userName, String password) throws IOException, JSONException {
        endSession();
        JSONObject res = call("POST", "login", query("username", userName, "password", password), null);
        if (res.optInt("code") != 0) {
            return res;
        }
        int mySession;
        synchronized (ImCore.class) {
            mySession = ++session;
            token = res.getString("token");
            myInfo = user(res.getJSONObject("user"));
        }
        // message roaming: the conversations and messages kept in the cloud
        long lastId;
        try {
            JSONObject history = call("GET", "messages", query("token", token, "all", "1"), null);
            lastId = ReceiveHandler.getInstance().handleHistory(history.getJSONArray("messages"));
        } catch (IOException | JSONException e) {
            endSession();
            throw e;
        }
        startPoller(mySession, lastId);
        return res;
    }

    /** Ends the session locally and tells the cloud; the poller stops. */
    public static void endSession() {
        final String oldToken;
        synchronized (ImCore.class) {
            session++;
            oldToken = token;
            token = null;
            myInfo = null;
        }
        ConversationManager.getInstance().clear();
        ImNotifications.cancelAll();
        if (oldToken != null) {
            TaskExecutor.submit(() -> {
                try {
                    call("POST", "logout", query("token", oldToken), null);
                } catch (IOException | JSONException e) {
                    Logger.warn(TAG, "logout: " + e);
                }
                return null;
            });
        }
    }

    /**
     * This stub fetches incoming messages by polling the cloud over HTTP every POLL_INTERVAL_MS,
     * whereas the JMessage SDK has them pushed over the long-lived connection it shares with
     * JPush.
     */
    private static void startPoller(final int mySession, final long fromId) {
        Thread poller = new Thread("jmessage-poller") {
            @Override
            public void run() {
                long lastId = fromId;
                while (session == mySession) {
                    try {
                        JSONObject res = call("GET", "messages", query("token", token, "since", String.valueOf(lastId)), null);
                        JSONArray messages = res.optJSONArray("messages");
                        for (int i = 0; messages != null && i < messages.length() && session == mySession; i++) {
                            JSONObject json = messages.getJSONObject(i);
                            lastId = Math.max(lastId, json.getLong("id"));
                            ReceiveHandler.getInstance().handleMessage(new MessageEntry(json), res.optInt("unread"));
                        }
                    } catch (IOException | JSONException e) {
                        Logger.debug(TAG, "poll: " + e);
                    } catch (RuntimeException e) {
                        // a receiver's onEvent failed; the connection goes on
                        Logger.error(TAG, "receiver failed: " + android.util.Log.getStackTraceString(e));
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        poller.setDaemon(true);
        poller.start();
    }

    public static String query(String... keyValues) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * One call to the IM cloud: path under <server_url>im/, query string, optional raw body (a file
     * upload). Returns the JSON answer, which carries "code" (0 = success) and "message".
     */
    public static JSONObject call(String method, String path, String query, byte[] body) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path + (query.isEmpty() ? "" : "?" + query)).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            } else if ("POST".equals(method)) {
                conn.setDoOutput(true);
                conn.getOutputStream().close();
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : new String(readAll(in), "UTF-8");
            if (status >= 400 && !text.startsWith("{")) {
                throw new IOException("HTTP " + status + " for " + path);
            }
            return new JSONObject(text);
        } finally {
            conn.disconnect();
        }
    }

    /** Downloads a file the cloud keeps (by its media key) to dest. */
    public static File download(String key, File dest) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + "files/" + URLEncoder.encode(key, "UTF-8")).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for file " + key);
            }
            byte[] bytes = readAll(conn.getInputStream());
            try (FileOutputStream out = new FileOutputStream(dest)) {
                out.write(bytes);
            }
            return dest;
        } finally {
            conn.disconnect();
        }
    }

    /** Uploads a file to the cloud; returns its media key. */
    public static String upload(File file) throws IOException, JSONException {
        byte[] bytes;
        try (InputStream in = new FileInputStream(file)) {
            bytes = readAll(in);
        }
        JSONObject res = call("POST", "files", query("token", token), bytes);
        if (res.optInt("code") != 0) {
            throw new IOException("upload failed: " + res.optString("message"));
        }
        return res.getString("key");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
