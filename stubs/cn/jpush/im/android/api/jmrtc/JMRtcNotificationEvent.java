// Stand-in for cn.jpush.im.android.api.jmrtc.JMRtcNotificationEvent of the JMessage IM SDK: a
// real-time-call signal (posted by MessageDispatchHelper), carried as raw bytes.
package cn.jpush.im.android.api.jmrtc;

import com.google.protobuf.jpush.ByteString;

public class JMRtcNotificationEvent {
    private final ByteString data;

    public JMRtcNotificationEvent(ByteString data) {
        this.data = data;
    }

    public ByteString getData() {
        return data;
    }
}
