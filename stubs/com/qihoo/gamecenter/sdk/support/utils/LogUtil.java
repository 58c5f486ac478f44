// Stand-in for the Qihoo 360 game SDK's log.
package com.qihoo.gamecenter.sdk.support.utils;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, String more) {
        Log.d(tag, msg + more);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
