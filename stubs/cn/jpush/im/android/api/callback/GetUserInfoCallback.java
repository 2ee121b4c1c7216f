// Stand-in for cn.jpush.im.android.api.callback.GetUserInfoCallback of the JMessage IM SDK:
// a user's info from the IM cloud, on the main thread; null when the lookup fails.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, UserInfo info);
}
