// Stand-in for cn.jpush.im.android.api.callback.GetAvatarBitmapCallback of the JMessage IM SDK:
// a user's avatar, on the main thread; the bitmap is null when the user has none.
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
