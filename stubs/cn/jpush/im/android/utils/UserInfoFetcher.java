// Stand-in for cn.jpush.im.android.utils.UserInfoFetcher of the JMessage IM SDK: fetches a user by
// IM uid from the cloud, refreshing the SDK's UserInfo of that user.
package cn.jpush.im.android.utils;

import cn.jpush.im.android.api.callbacks.ResultCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.internal.ImCore;
import cn.jpush.im.android.tasks.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public final class UserInfoFetcher {
    private UserInfoFetcher() {
    }

    public static void fetch(long uid, ResultCallback<UserInfo> callback) {
        TaskExecutor.submit(() -> {
            try {
                JSONObject res = ImCore.call("GET", "users", ImCore.query("uid", String.valueOf(uid)), null);
                UserInfo info = res.optInt("code") == 0 ? ImCore.user(res.getJSONObject("user")) : null;
                callback.gotResult(res.optInt("code"), res.optString("message"), info);
            } catch (IOException | JSONException e) {
                callback.gotResult(ImCore.NETWORK_UNAVAILABLE, e.toString(), null);
            }
            return null;
        });
    }
}
