// Stand-in for cn.jpush.im.android.helpers.handlers.Command40Handler of the JMessage IM SDK: the
// handler of the cloud's command type 40. The stand-in's cloud sends no such command; it is
// logged.
package cn.jpush.im.android.helpers.handlers;

import cn.jpush.im.android.protocol.proto.command.model.ImCommand;
import cn.jpush.im.android.utils.Logger;

public class Command40Handler {
    private static final Command40Handler instance = new Command40Handler();

    public static Command40Handler getInstance() {
        return instance;
    }

    public void handle(ImCommand command) {
        Logger.info("Command40Handler", "unhandled " + command);
    }
}
