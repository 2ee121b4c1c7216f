// Stand-in for cn.jpush.im.android.utils.Logger of the JMessage IM SDK: the SDK's log, to logcat.
package cn.jpush.im.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** An error that should not happen. */
    public static void severe(String tag, String msg) {
        Log.e(tag, "SEVERE: " + msg);
    }
}
