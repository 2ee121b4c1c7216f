// Stand-in for cn.jpush.im.android.helpers.handlers.Command60Handler of the JMessage IM SDK: the
// handler of the cloud's command type 60. The stand-in's cloud sends no such command; it is
// logged.
package cn.jpush.im.android.helpers.handlers;

import cn.jpush.im.android.protocol.proto.command.model.ImCommand;
import cn.jpush.im.android.utils.Logger;

public class Command60Handler {
    private static final Command60Handler instance = new Command60Handler();

    public static Command60Handler getInstance() {
        return instance;
    }

    public void handle(ImCommand command) {
        Logger.info("Command60Handler", "unhandled " + command);
    }
}
