// Stand-in for cn.jpush.im.android.protocol.proto.im.MessageEntry of the JMessage IM SDK: one
// message as it comes from the IM cloud (here the cloud's JSON message).
package cn.jpush.im.android.protocol.proto.im;

import org.json.JSONObject;

public class MessageEntry {
    private final JSONObject json;

    public MessageEntry(JSONObject json) {
        this.json = json;
    }

    public long getMessageId() {
        return json.optLong("id");
    }

    public JSONObject getJson() {
        return json;
    }
}
