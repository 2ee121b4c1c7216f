// Stand-in for cn.jpush.im.android.protocol.proto.im.AckCommand of the JMessage IM SDK: the cloud's
// acknowledgement of a request (ackType 1 = the request is to be tracked).
package cn.jpush.im.android.protocol.proto.im;

public class AckCommand {
    private final int ackType;
    private final long rid;

    public AckCommand(int ackType, long rid) {
        this.ackType = ackType;
        this.rid = rid;
    }

    public int getAckType() {
        return ackType;
    }

    public long getRid() {
        return rid;
    }
}
