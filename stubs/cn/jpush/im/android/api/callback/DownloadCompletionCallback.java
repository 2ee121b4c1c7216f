// Stand-in for cn.jpush.im.android.api.callback.DownloadCompletionCallback of the JMessage IM SDK:
// the end of a media download, on the main thread, with the local file (null on failure).
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {
    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
