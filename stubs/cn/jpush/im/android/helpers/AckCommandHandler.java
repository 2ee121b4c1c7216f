// Stand-in for cn.jpush.im.android.helpers.AckCommandHandler of the JMessage IM SDK: an
// acknowledged request no longer waits for an answer.
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.protocol.proto.im.AckCommand;
import cn.jpush.im.android.utils.Logger;

public class AckCommandHandler {
    private static final AckCommandHandler instance = new AckCommandHandler();

    public static AckCommandHandler getInstance() {
        return instance;
    }

    public void handle(AckCommand ack) {
        Logger.debug("AckCommandHandler", "ack " + ack.getAckType() + " for request " + ack.getRid());
        PendingCallbacks.callbacks.remove(ack.getRid());
    }
}
