// Part of the stand-in for the JMessage IM SDK: the file side of image and voice content (the SDK's
// MediaContent): a local file, its size, its media key in the IM cloud, and downloading it.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.internal.ImCore;
import cn.jpush.im.android.tasks.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class MediaContent extends MessageContent {
    protected volatile String localPath;
    protected volatile String mediaID;
    protected long fileSize;

    MediaContent(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        localPath = file.getAbsolutePath();
        fileSize = file.length();
    }

    MediaContent(JSONObject json) {
        mediaID = json.optString("media_id");
        fileSize = json.optLong("fsize");
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public void upload() throws IOException, JSONException {
        if (mediaID == null) {
            mediaID = ImCore.upload(new File(localPath));
        }
    }

    @Override
    protected JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("media_id", mediaID).put("fsize", fileSize);
    }

    /** Downloads media key to file in the background; onDone records the local path. */
    static void download(final String key, final File file, final DownloadCompletionCallback callback,
                         final PathSetter onDone) {
        TaskExecutor.submit(() -> {
            File result = null;
            int code = 0;
            String desc = "Success";
            try {
                result = ImCore.download(key, file);
                onDone.set(result.getAbsolutePath());
            } catch (IOException e) {
                code = ImCore.NETWORK_UNAVAILABLE;
                desc = e.toString();
            }
            final File f = result;
            final int c = code;
            final String d = desc;
            ImCore.runOnMain(() -> callback.onComplete(c, d, f));
            return null;
        });
    }

    interface PathSetter {
        void set(String path);
    }
}
