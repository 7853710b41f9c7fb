// Stand-in for the Umeng analytics SDK's agent (MobclickAgent): nothing is reported, calls are only
// logged. onResume/onPause(Context) page resumed/paused, reportError(Context, Throwable) an error.
// Written for this project from its callers.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "analytics-standin";

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + name(context));
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + name(context));
    }

    public static void reportError(Context context, Throwable error) {
        Log.d(TAG, "error in " + name(context), error);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }
}
