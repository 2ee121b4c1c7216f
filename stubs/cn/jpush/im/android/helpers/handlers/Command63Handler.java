// Stand-in for cn.jpush.im.android.helpers.handlers.Command63Handler of the JMessage IM SDK: the
// handler of the cloud's command type 63. The stand-in's cloud sends no such command; it is
// logged.
package cn.jpush.im.android.helpers.handlers;

import cn.jpush.im.android.protocol.proto.command.model.ImCommand;
import cn.jpush.im.android.utils.Logger;

public class Command63Handler {
    private static final Command63Handler instance = new Command63Handler();

    public static Command63Handler getInstance() {
        return instance;
    }

    public void handle(ImCommand command) {
        Logger.info("Command63Handler", "unhandled " + command);
    }
}
