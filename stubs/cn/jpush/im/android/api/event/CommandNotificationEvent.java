// Stand-in for cn.jpush.im.android.api.event.CommandNotificationEvent of the JMessage IM SDK: a
// transparent command one user sent another (posted by MessageDispatchHelper).
package cn.jpush.im.android.api.event;

public class CommandNotificationEvent {
    public enum Type {
        single;

        public static Type get(int value) {
            return value == 1 ? single : null;
        }
    }

    private final long senderUid;
    private final long targetUid;
    private final Type type;
    private final String msg;

    public CommandNotificationEvent(long senderUid, long targetUid, Type type, String msg) {
        this.senderUid = senderUid;
        this.targetUid = targetUid;
        this.type = type;
        this.msg = msg;
    }
}
