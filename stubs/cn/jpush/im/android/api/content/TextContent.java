// Stand-in for cn.jpush.im.android.api.content.TextContent of the JMessage IM SDK.
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

public class TextContent extends MessageContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Here this returns the stub's nested MessageContent.ContentType, not the SDK's
     * enums.ContentType.
     */
    @Override
    public ContentType getContentType() {
        return ContentType.text;
    }

    @Override
    protected JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("text", text);
    }
}
