/*
 * Wraps android.util.Log behind the enabled flag, which nothing in this class turns off. Appending
 * "" turns a null message into the text "null".
 */
package com.ralvatro.dudu.utils;

import android.util.Log;

public class LogUtils {

    private static boolean enabled = true;

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message + "");
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message + "");
        }
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message + "");
        }
    }
}
