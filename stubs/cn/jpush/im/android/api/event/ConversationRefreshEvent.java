// Stand-in for cn.jpush.im.android.api.event.ConversationRefreshEvent of the JMessage IM SDK: a
// conversation was filled from the cloud (message roaming at login).
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class ConversationRefreshEvent {
    private final Conversation conversation;

    public ConversationRefreshEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
