// Stand-in for cn.jpush.im.android.protocol.tracking.ResponseTracker of the JMessage IM SDK: keeps
// the commands of requests the cloud asked to track, by request id.
package cn.jpush.im.android.protocol.tracking;

import cn.jpush.im.android.protocol.proto.command.model.ImCommand;
import cn.jpush.im.android.protocol.proto.command.response.ImResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResponseTracker {
    private static final Map<Long, ImCommand> tracked = new ConcurrentHashMap<>();

    private ResponseTracker() {
    }

    public static void track(long rid, ImCommand command) {
        tracked.put(rid, command);
    }

    /** A response to a tracked request whose command did not come through is read again. */
    public static boolean needsReparse(ImResponse response) {
        return response != null && response.getCommand() == null && tracked.containsKey(response.getRid());
    }
}
