package com.evrovex.aikan.utils;

import android.util.Log;

/**
 * Error-level logging under one tag. A Throwable is logged with its stack trace.
 */
public class LogUtils {

    private static final String TAG = "aikan";

    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(TAG, "", (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * An empty tag falls back to the common one.
     */
    public static void e(String tag, String msg) {
        Log.e(tag == null || tag.length() == 0 ? TAG : tag, String.valueOf(msg));
    }
}
