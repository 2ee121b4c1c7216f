// Stand-in for cn.jpush.im.android.utils.AccessChecker of the JMessage IM SDK: IM work is allowed
// only while a user is logged in.
package cn.jpush.im.android.utils;

import cn.jpush.im.android.internal.ImCore;

public final class AccessChecker {
    private AccessChecker() {
    }

    /** action names the caller, for the log. */
    public static boolean isAllowed(String action) {
        if (ImCore.getMyInfo() != null) return true;
        Logger.warn("AccessChecker", "not logged in: " + action);
        return false;
    }
}
