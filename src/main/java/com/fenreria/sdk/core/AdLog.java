/*
 * Thin wrappers over android.util.Log at the debug, info and warn levels, passing tag and message
 * through unchanged.
 */
package com.fenreria.sdk.core;

import android.util.Log;

public class AdLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
