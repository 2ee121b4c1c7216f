// Stand-in for cn.jpush.im.android.protocol.proto.head.MessageHead of the JMessage IM SDK: the head
// of a command, with the unread information of a message batch.
package cn.jpush.im.android.protocol.proto.head;

public class MessageHead {
    public static class UnreadInfo {
        private final int flag;
        private final int count;

        public UnreadInfo(int flag, int count) {
            this.flag = flag;
            this.count = count;
        }

        /** > 0 when count is given */
        public int getFlag() {
            return flag;
        }

        public int getCount() {
            return count;
        }
    }

    private final UnreadInfo unreadInfo;

    public MessageHead(UnreadInfo unreadInfo) {
        this.unreadInfo = unreadInfo;
    }

    public UnreadInfo getUnreadInfo() {
        return unreadInfo;
    }
}
