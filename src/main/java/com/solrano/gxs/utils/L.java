/*
 * Sends debug log lines under one tag only when Constants.isDebug is set. A Throwable is logged
 * with its stack trace; anything else goes through String.valueOf, so null prints as "null".
 */
package com.solrano.gxs.utils;

import android.util.Log;

import com.solrano.gxs.config.Constants;

/**
 * 日志：只在调试包中输出，异常打印堆栈
 */
public class L {
    private static final String TAG = "gxs";

    public static void d(Object msg) {
        if (!Constants.isDebug) {
            return;
        }
        if (msg instanceof Throwable) {
            Log.d(TAG, "", (Throwable) msg);
        } else {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
