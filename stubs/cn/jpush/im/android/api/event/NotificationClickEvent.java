// Stand-in for cn.jpush.im.android.api.event.NotificationClickEvent of the JMessage IM SDK: the
// user tapped the notification the SDK showed for a received message.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {
    private final Message message;

    public NotificationClickEvent(int responseCode, String responseDesc, Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
