// Stand-in for cn.jpush.im.android.api.model.UserInfo of the JMessage IM SDK: an IM user as the
// IM cloud (backend stand-in, backend.ImCloud) describes it. The SDK keeps one per user name.
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.internal.ImCore;
import cn.jpush.im.android.tasks.TaskExecutor;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class UserInfo {
    private final String userName;
    private volatile long userID;
    private volatile String nickname = "";
    /** media key of the avatar in the cloud, "" when the user has none */
    private volatile String avatar = "";

    public UserInfo(String userName) {
        this.userName = userName;
    }

    /** Takes the fields of the cloud's JSON user (uid, nickname, avatar). */
    public void update(JSONObject json) {
        userID = json.optLong("uid", userID);
        nickname = json.optString("nickname", nickname);
        avatar = json.optString("avatar", avatar);
    }

    public String getUserName() {
        return userName;
    }

    public long getUserID() {
        return userID;
    }

    /** The nickname, or the user name when there is none. */
    public String getDisplayName() {
        return nickname.isEmpty() ? userName : nickname;
    }

    private File avatarPath() {
        return new File(ImCore.dir("avatar"), userName.hashCode() + "_" + avatar.hashCode());
    }

    /** The downloaded avatar, or null while it has not been downloaded (see getAvatarBitmap). */
    public File getAvatarFile() {
        if (avatar.isEmpty()) return null;
        File file = avatarPath();
        return file.exists() ? file : null;
    }

    /** Downloads the avatar when needed; the bitmap is null when the user has none. */
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        TaskExecutor.submit(() -> {
            int code = 0;
            String desc = "Success";
            Bitmap bitmap = null;
            if (!avatar.isEmpty()) {
                try {
                    File file = getAvatarFile();
                    if (file == null) file = ImCore.download(avatar, avatarPath());
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } catch (IOException e) {
                    code = ImCore.NETWORK_UNAVAILABLE;
                    desc = e.toString();
                }
            }
            final int c = code;
            final String d = desc;
            final Bitmap b = bitmap;
            ImCore.runOnMain(() -> callback.gotResult(c, d, b));
            return null;
        });
    }
}
