// Stand-in for cn.jpush.im.android.api.content.VoiceContent of the JMessage IM SDK: a recorded
// voice file and its duration in seconds ("duration" in toJson()).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.internal.ImCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

public class VoiceContent extends MediaContent {
    private final int duration;

    public VoiceContent(File file, int duration) throws FileNotFoundException {
        super(file);
        this.duration = duration;
    }

    VoiceContent(JSONObject json) {
        super(json);
        duration = json.optInt("duration");
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Here the type is this stub's nested MessageContent.ContentType, unlike the SDK, where
     * getContentType returns cn.jpush.im.android.api.enums.ContentType.
     */
    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }

    @Override
    protected JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("duration", duration);
    }

    public void downloadVoiceFile(Message message, DownloadCompletionCallback callback) {
        download(mediaID, new File(ImCore.dir("voice"), message.getServerMessageId() + ".voice"), callback,
                path -> localPath = path);
    }
}
