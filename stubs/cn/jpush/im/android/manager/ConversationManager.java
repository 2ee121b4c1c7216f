// Stand-in for cn.jpush.im.android.manager.ConversationManager of the JMessage IM SDK: the logged-in
// user's conversations, one per other user.
package cn.jpush.im.android.manager;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.internal.ImCore;
import cn.jpush.im.android.internal.InternalConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationManager {
    private static final ConversationManager instance = new ConversationManager();
    private final Map<String, InternalConversation> conversations = new LinkedHashMap<>();

    public static ConversationManager getInstance() {
        return instance;
    }

    public synchronized InternalConversation getSingleConversation(String userName) {
        return conversations.get(userName);
    }

    /** null when no user is logged in. */
    public synchronized InternalConversation createSingleConversation(String userName) {
        if (ImCore.getMyInfo() == null || userName == null) return null;
        InternalConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new InternalConversation(ImCore.user(userName));
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public synchronized InternalConversation getSingleConversation(long uid) {
        for (InternalConversation conversation : conversations.values()) {
            if (((UserInfo) conversation.getTargetInfo()).getUserID() == uid) {
                return conversation;
            }
        }
        return null;
    }

    /** appKey: the app's one IM app key, not needed to tell conversations apart here. */
    public InternalConversation getConversation(ConversationType type, String appKey, String userName) {
        // Only single conversations exist in this stub, so any other type gives null, whereas
        // JMessage also keeps group conversations; JMessage also tells single conversations apart
        // by user name together with app key, which this stub ignores.
        return type == ConversationType.single ? getSingleConversation(userName) : null;
    }

    /** Newest activity first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, (a, b) -> Long.compare(lastTime(b), lastTime(a)));
        return list;
    }

    private static long lastTime(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    public synchronized void clear() {
        conversations.clear();
    }
}
