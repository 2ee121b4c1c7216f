// Stand-in for cn.jpush.im.android.helpers.PendingCallbacks of the JMessage IM SDK: the callbacks
// waiting for the cloud's answer, by request id.
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.protocol.proto.command.model.CommandCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PendingCallbacks {
    public static final Map<Long, CommandCallback> callbacks = new ConcurrentHashMap<>();

    private PendingCallbacks() {
    }
}
