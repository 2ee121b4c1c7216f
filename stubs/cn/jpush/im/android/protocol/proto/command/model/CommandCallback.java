// Stand-in for cn.jpush.im.android.protocol.proto.command.model.CommandCallback of the JMessage IM
// SDK: waits for the cloud's answer to a request.
package cn.jpush.im.android.protocol.proto.command.model;

public interface CommandCallback {
    void onResponse(ImCommand command);

    void onTimeout();
}
