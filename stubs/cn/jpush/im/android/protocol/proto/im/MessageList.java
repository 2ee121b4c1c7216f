// Stand-in for cn.jpush.im.android.protocol.proto.im.MessageList of the JMessage IM SDK: a batch of
// messages from the IM cloud.
package cn.jpush.im.android.protocol.proto.im;

import java.util.List;

public class MessageList {
    private final List<MessageEntry> messages;

    public MessageList(List<MessageEntry> messages) {
        this.messages = messages;
    }

    public List<MessageEntry> getMessages() {
        return messages;
    }
}
