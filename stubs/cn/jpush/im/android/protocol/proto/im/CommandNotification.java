// Stand-in for cn.jpush.im.android.protocol.proto.im.CommandNotification of the JMessage IM SDK: a
// transparent command from one user to another.
package cn.jpush.im.android.protocol.proto.im;

import com.google.protobuf.jpush.ByteString;

public class CommandNotification {
    private final long senderUid;
    private final long targetUid;
    private final int notificationType;
    private final ByteString content;

    public CommandNotification(long senderUid, long targetUid, int notificationType, ByteString content) {
        this.senderUid = senderUid;
        this.targetUid = targetUid;
        this.notificationType = notificationType;
        this.content = content;
    }

    public long getSenderUid() {
        return senderUid;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public ByteString getContent() {
        return content;
    }
}
