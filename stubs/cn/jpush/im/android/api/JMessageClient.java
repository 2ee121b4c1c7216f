// Stand-in for cn.jpush.im.android.api.JMessageClient of the JMessage IM SDK (JPush/JIGUANG): the
// app's entry to IM. It talks HTTP to the IM part of the backend stand-in (backend.ImCloud) at
// <server_url>im/, server_url being the app's server setting (string resource). Results come to
// the callbacks on the main thread. Events (MessageEvent, NotificationClickEvent, ...) go to the
// registered receivers' public onEvent (posting thread) / onEventMainThread (main thread) methods.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.ImNotifications;
import cn.jpush.im.android.internal.ImCore;
import cn.jpush.im.android.manager.ConversationManager;
import cn.jpush.im.android.tasks.TaskExecutor;
import cn.jpush.im.api.BasicCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

public class JMessageClient {

    private JMessageClient() {
    }

    /**
     * Starts the SDK for this process: a fresh state (no user logged in, no receivers). The cloud
     * keeps the messages, so they come back at login whatever msgRoaming says.
     */
    public static void init(Context context, boolean msgRoaming) {
        EventBus.getDefault().clear();
        ImCore.init(context);
        ImNotifications.init(ImCore.getContext());
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    /**
     * Logs in and loads the user's conversations from the cloud. Codes: 0 success, 801003 user not
     * registered, 801004 wrong password, 871310 network not available.
     */
    public static void login(final String userName, final String password, final BasicCallback callback) {
        TaskExecutor.submit(() -> {
            int code;
            String desc;
            try {
                JSONObject res = ImCore.login(userName, password);
                code = res.optInt("code");
                desc = res.optString("message");
            } catch (IOException | JSONException e) {
                code = ImCore.NETWORK_UNAVAILABLE;
                desc = "network not available: " + e;
            }
            final int c = code;
            final String d = desc;
            ImCore.runOnMain(() -> callback.gotResult(c, d));
            return null;
        });
    }

    public static void logout() {
        ImCore.endSession();
    }

    /** The logged-in user, null when none. */
    public static UserInfo getMyInfo() {
        return ImCore.getMyInfo();
    }

    /** Newest activity first. */
    public static List<Conversation> getConversationList() {
        return ConversationManager.getInstance().getConversationList();
    }

    /** null when there is no conversation with userName yet. */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return ConversationManager.getInstance().getSingleConversation(userName);
    }

    public static void getUserInfo(final String userName, final GetUserInfoCallback callback) {
        TaskExecutor.submit(() -> {
            int code;
            String desc;
            UserInfo info = null;
            try {
                JSONObject res = ImCore.call("GET", "users", ImCore.query("username", userName), null);
                code = res.optInt("code");
                desc = res.optString("message");
                if (code == 0) info = ImCore.user(res.getJSONObject("user"));
            } catch (IOException | JSONException e) {
                code = ImCore.NETWORK_UNAVAILABLE;
                desc = e.toString();
            }
            final int c = code;
            final String d = desc;
            final UserInfo u = info;
            ImCore.runOnMain(() -> callback.gotResult(c, d, u));
            return null;
        });
    }

    /** Sends a created message; its status goes send_going, then send_success or send_fail. */
    public static void sendMessage(Message message) {
        message.send();
    }
}
