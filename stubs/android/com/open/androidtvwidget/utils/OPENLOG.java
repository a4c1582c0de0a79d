/*
 * Stand-in for the TV widget library com.open.androidtvwidget (no registry serves it): only the
 * members this app calls.
 */
package com.open.androidtvwidget.utils;

/**
 * The widgets' log settings.
 */
public class OPENLOG {

    public static String TAG = "OPENLOG";
    public static boolean DEBUG = false;

    public static void initTag(String tag, boolean debug) {
        TAG = tag;
        DEBUG = debug;
    }
}
