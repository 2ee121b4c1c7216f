// Stand-in for cn.jpush.im.android.api.model.Conversation of the JMessage IM SDK: the single
// conversation of the logged-in user with one other user, holding its messages oldest first.
// The unread count is the number of received messages not read yet.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.internal.ImCore;
import cn.jpush.im.android.manager.ConversationManager;
import cn.jpush.im.android.tasks.TaskExecutor;
import cn.jpush.im.android.utils.Logger;

import org.json.JSONException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Conversation {
    protected final UserInfo targetInfo;
    protected final List<Message> messages = new CopyOnWriteArrayList<>();

    protected Conversation(UserInfo targetInfo) {
        this.targetInfo = targetInfo;
    }

    /** The conversation with userName, made if there is none yet (null when not logged in). */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ConversationManager.getInstance().createSingleConversation(userName);
    }

    public String getTargetId() {
        return targetInfo.getUserName();
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTitle() {
        return targetInfo.getDisplayName();
    }

    public Message getLatestMessage() {
        int size = messages.size();
        return size == 0 ? null : messages.get(size - 1);
    }

    /** By local id (Message.getId()); null when this conversation has no such message. */
    public Message getMessage(int messageId) {
        for (Message message : messages) {
            if (message.getId() == messageId) return message;
        }
        return null;
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public int getUnReadMsgCnt() {
        int count = 0;
        for (Message message : messages) {
            if (!message.haveRead()) count++;
        }
        return count;
    }

    /** Marks every received message read, here and in the cloud. */
    public boolean resetUnreadCount() {
        if (getUnReadMsgCnt() == 0) return true;
        for (Message message : messages) {
            if (!message.haveRead()) message.markRead();
        }
        final String token = ImCore.getToken();
        TaskExecutor.submit(() -> {
            try {
                ImCore.call("POST", "read", ImCore.query("token", token, "peer", getTargetId()), null);
            } catch (IOException | JSONException e) {
                Logger.warn("Conversation", "resetUnreadCount: " + e);
            }
            return null;
        });
        return true;
    }

    /** A message to the target, kept here; JMessageClient.sendMessage sends it. */
    public Message createSendMessage(MessageContent content) {
        Message message = new Message(MessageDirect.send, ImCore.getMyInfo(), targetInfo, content);
        messages.add(message);
        return message;
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    public Message createSendImageMessage(File imageFile) throws FileNotFoundException {
        return createSendMessage(new ImageContent(imageFile));
    }

    /** duration in seconds */
    public Message createSendVoiceMessage(File voiceFile, int duration) throws FileNotFoundException {
        return createSendMessage(new VoiceContent(voiceFile, duration));
    }
}
