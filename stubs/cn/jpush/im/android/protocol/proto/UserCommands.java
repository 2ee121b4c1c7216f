// Stand-in for cn.jpush.im.android.protocol.proto.UserCommands of the JMessage IM SDK: commands
// about a user (event type 3 = the user's info changed, 4 = an update of the conversation with
// the user, payload = the cloud's JSON user).
package cn.jpush.im.android.protocol.proto;

import com.google.protobuf.jpush.ByteString;

public final class UserCommands {
    private UserCommands() {
    }

    public static class UserCommand {
        private final long uid;
        private final int eventType;
        private final ByteString payload;

        public UserCommand(long uid, int eventType, ByteString payload) {
            this.uid = uid;
            this.eventType = eventType;
            this.payload = payload;
        }

        public long getUid() {
            return uid;
        }

        public int getEventType() {
            return eventType;
        }

        public ByteString getPayload() {
            return payload;
        }
    }
}
