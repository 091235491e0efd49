package com.caldania.gard.utils;

import android.util.Log;

/**
 * Log lines of the app, at info level.
 */
public class Logger {
    public static final String TAG = "gard";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
