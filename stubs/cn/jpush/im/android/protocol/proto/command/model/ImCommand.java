// Stand-in for cn.jpush.im.android.protocol.proto.command.model.ImCommand of the JMessage IM SDK: a
// command from the cloud: its type, head and body (AckCommand, MessageList, ... by type).
package cn.jpush.im.android.protocol.proto.command.model;

import cn.jpush.im.android.protocol.proto.head.MessageHead;

public class ImCommand {
    private final int commandType;
    private final MessageHead head;
    private final Object body;

    public ImCommand(int commandType, MessageHead head, Object body) {
        this.commandType = commandType;
        this.head = head;
        this.body = body;
    }

    public int getCommandType() {
        return commandType;
    }

    public MessageHead getHead() {
        return head;
    }

    public Object getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "ImCommand{type=" + commandType + ", body=" + body + "}";
    }
}
