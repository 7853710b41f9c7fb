// Stands in for xUtils 2 (com.lidroid.xutils); written for this project from its callers.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    /**
     * A fixed tag, unlike xUtils 2, whose LogUtils builds each tag from the calling class, method
     * and line.
     */
    private static final String TAG = "xUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
