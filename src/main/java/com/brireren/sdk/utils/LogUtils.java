/*
 * Writes info and error messages to Logcat under the single tag XMSDK, which RequestTest searches.
 */
package com.brireren.sdk.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "XMSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
