// Stand-in for the Umeng analytics SDK's agent (com.umeng.a.g): nothing is reported, calls are only
// logged. a(Context) page resumed, b(Context) page paused, a(Context, Throwable) an error.
// Written for this project from its callers.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class g {
    private static final String TAG = "analytics-standin";

    public static void a(Context context) {
        Log.d(TAG, "resume " + name(context));
    }

    public static void b(Context context) {
        Log.d(TAG, "pause " + name(context));
    }

    public static void a(Context context, Throwable error) {
        Log.d(TAG, "error in " + name(context), error);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }
}
