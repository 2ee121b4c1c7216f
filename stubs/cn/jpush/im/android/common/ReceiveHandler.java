// Stand-in for cn.jpush.im.android.common.ReceiveHandler of the JMessage IM SDK: takes what the IM
// cloud sends into the conversations and tells the app: MessageEvent for a new message (with a
// notification for a received one), ConversationRefreshEvent / OfflineMessageEvent for the
// messages kept in the cloud at login (message roaming).
package cn.jpush.im.android.common;

import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.ImNotifications;
import cn.jpush.im.android.internal.ImCore;
import cn.jpush.im.android.internal.InternalConversation;
import cn.jpush.im.android.manager.ConversationManager;
import cn.jpush.im.android.protocol.proto.event.EventNotification;
import cn.jpush.im.android.protocol.proto.im.MessageEntry;
import cn.jpush.im.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ReceiveHandler {
    private static final String TAG = "ReceiveHandler";
    private static final ReceiveHandler instance = new ReceiveHandler();

    public static ReceiveHandler getInstance() {
        return instance;
    }

    /** Adds a message from the cloud to its conversation; null when it was there already. */
    private Message add(MessageEntry entry) throws JSONException {
        UserInfo me = ImCore.getMyInfo();
        if (me == null) return null;
        Message message = Message.fromServer(entry.getJson(), me);
        String other = ((UserInfo) message.getTargetInfo()).getUserName();
        InternalConversation conversation = ConversationManager.getInstance().createSingleConversation(other);
        return conversation != null && conversation.addMessage(message) ? message : null;
    }

    /**
     * A new message for the logged-in user. unreadCount is the cloud's count of all the user's
     * unread messages (the conversations count theirs from the messages' read flags).
     */
    public void handleMessage(MessageEntry entry, int unreadCount) {
        Message message;
        try {
            message = add(entry);
        } catch (JSONException e) {
            Logger.error(TAG, "bad message " + entry.getJson() + ": " + e);
            return;
        }
        if (message == null) return;
        Logger.debug(TAG, "message " + entry.getMessageId() + ", unread in all " + unreadCount);
        EventBus.getDefault().post(new MessageEvent(message));
        if (message.getDirect() == MessageDirect.receive) {
            ImNotifications.show(message);
        }
    }

    /** The messages kept in the cloud, at login; returns the highest message id. */
    public long handleHistory(JSONArray messages) throws JSONException {
        long lastId = 0;
        Set<InternalConversation> touched = new LinkedHashSet<>();
        for (int i = 0; i < messages.length(); i++) {
            MessageEntry entry = new MessageEntry(messages.getJSONObject(i));
            lastId = Math.max(lastId, entry.getMessageId());
            Message message = add(entry);
            if (message != null) {
                touched.add(ConversationManager.getInstance()
                        .getSingleConversation(((UserInfo) message.getTargetInfo()).getUserName()));
            }
        }
        for (InternalConversation conversation : touched) {
            EventBus.getDefault().post(new ConversationRefreshEvent(conversation));
            List<Message> unread = new ArrayList<>();
            for (Message message : conversation.getAllMessage()) {
                if (!message.haveRead()) unread.add(message);
            }
            if (!unread.isEmpty()) {
                EventBus.getDefault().post(new OfflineMessageEvent(conversation, unread));
            }
        }
        return lastId;
    }

    /** An event the cloud announces goes to the receivers as it is. */
    public void handleEvent(EventNotification event) {
        Logger.debug(TAG, "event " + event.getEventId());
        EventBus.getDefault().post(event);
    }
}
