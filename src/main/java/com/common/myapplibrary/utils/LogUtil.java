/*
 * Wraps android.util.Log behind a static flag that stays off until setDebugMode(true) is called.
 */
package com.common.myapplibrary.utils;

import android.util.Log;

/**
 * 日志工具，调试模式下才输出
 */
public class LogUtil {

    private static boolean debug = false;

    public static void setDebugMode(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(String tag, String msg) {
        if (debug) {
            // A null msg is logged as the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
