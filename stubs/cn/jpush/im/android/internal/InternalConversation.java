// Stand-in for cn.jpush.im.android.internal.InternalConversation of the JMessage IM SDK: the SDK's
// side of a conversation (adding what the cloud sends, lookup by the cloud's message id).
package cn.jpush.im.android.internal;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.utils.Logger;

import com.google.protobuf.jpush.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalConversation extends Conversation {

    public InternalConversation(UserInfo targetInfo) {
        super(targetInfo);
    }

    /** Adds a message the cloud sent, unless it is already here; false when it was. */
    public boolean addMessage(Message message) {
        if (message.getServerMessageId() != 0 && getMessage(message.getServerMessageId()) != null) {
            return false;
        }
        messages.add(message);
        return true;
    }

    /** By the cloud's message id. */
    public Message getMessage(long serverMessageId) {
        for (Message message : messages) {
            if (message.getServerMessageId() == serverMessageId) return message;
        }
        return null;
    }

    /** An update of the target user (the cloud's JSON user, UTF-8). */
    public void applyUpdate(ByteString payload) {
        try {
            targetInfo.update(new JSONObject(payload.toStringUtf8()));
        } catch (JSONException e) {
            Logger.warn("InternalConversation", "applyUpdate: " + e);
        }
    }
}
