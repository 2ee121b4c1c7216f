// Stand-in for cn.jpush.im.android.protocol.proto.event.EventNotification of the JMessage IM SDK:
// an event the cloud announces (e.g. a message taken back), by its id.
package cn.jpush.im.android.protocol.proto.event;

public class EventNotification {
    private final long eventId;

    public EventNotification(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
