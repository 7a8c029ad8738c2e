/*
 * Forwards verbose and debug messages to android.util.Log unchanged.
 */
package com.norvero.app.utils;

import android.util.Log;

public class LogUtils {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
