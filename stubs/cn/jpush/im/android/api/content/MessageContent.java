// Stand-in for cn.jpush.im.android.api.content.MessageContent of the JMessage IM SDK: what a
// message carries. toJson() is the JSON the IM cloud stores and the app reads (e.g. "text",
// "duration", a custom message's own keys).
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public abstract class MessageContent {
    public enum ContentType {
        text, image, voice, location, video, file, custom, eventNotification, prompt, unknown
    }

    public abstract ContentType getContentType();

    protected abstract JSONObject toJsonObject() throws JSONException;

    public String toJson() {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Before sending: puts the content's local files into the cloud. */
    public void upload() throws IOException, JSONException {
    }

    /** The content of a message the cloud sent, by its type name. */
    public static MessageContent fromJson(String type, JSONObject json) {
        switch (type) {
            case "text":
                return new TextContent(json.optString("text"));
            case "image":
                return new ImageContent(json);
            case "voice":
                return new VoiceContent(json);
            default:
                return new CustomContent(json);
        }
    }
}
