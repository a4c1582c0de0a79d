/*
 * Thin logging wrappers that pass tag, message and throwable straight to android.util.Log at the
 * matching level.
 */
package com.galvafen.library.util.log;

import android.util.Log;

/**
 * 写到 android.util.Log
 */
public class GLog {

    public static void v(String tag, Object msg, Throwable tr) {
        // String.valueOf turns any message object into text, with null becoming "null".
        Log.v(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, Object msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, Object msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, Object msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, Object msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
