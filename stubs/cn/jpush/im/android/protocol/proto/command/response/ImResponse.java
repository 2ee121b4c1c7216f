// Stand-in for cn.jpush.im.android.protocol.proto.command.response.ImResponse of the JMessage IM
// SDK: a response read from the push connection. The stand-in's body layout: request id (long),
// code (int), command type (int), then the command body's bytes.
package cn.jpush.im.android.protocol.proto.command.response;

import cn.jiguang.api.JResponse;
import cn.jpush.im.android.protocol.proto.command.model.ImCommand;

import com.google.protobuf.jpush.ByteString;

import java.nio.ByteBuffer;

public class ImResponse extends JResponse {
    private long rid;
    private ImCommand command;

    public ImResponse(byte[] head, ByteBuffer body) {
        super(head, body);
        if (body.remaining() >= 16) {
            rid = body.getLong();
            code = body.getInt();
            int type = body.getInt();
            byte[] rest = new byte[body.remaining()];
            body.get(rest);
            command = new ImCommand(type, null, ByteString.copyFrom(rest));
        } else {
            code = -1;
        }
    }

    public long getRid() {
        return rid;
    }

    public ImCommand getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return "ImResponse{rid=" + rid + ", code=" + code + ", command=" + command + "}";
    }
}
