// Stand-in for the Umeng update SDK's agent: no update server. A check answers the k listener on the
// main thread with 1 (no new version), or 0 and the info given to setNewVersionForTest. Nothing is
// downloaded or installed. Written for this project from its callers.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class c {
    private static k updateListener;
    private static b_2 downloadListener;
    private static o newVersion;

    /** Sets (null: clears) the new version that checks report. */
    public static void setNewVersionForTest(o info) {
        newVersion = info;
    }

    /** An SDK switch the stand-in has no use for. */
    public static void d(boolean value) {
    }

    public static void a(k listener) {
        updateListener = listener;
    }

    public static void a(b_2 listener) {
        downloadListener = listener;
    }

    /** Automatic check. */
    public static void c(Context context) {
        check();
    }

    /** Manual check. */
    public static void b(Context context) {
        check();
    }

    private static void check() {
        final k listener = updateListener;
        final o info = newVersion;
        if (listener == null) {
            return;
        }
        main(new Runnable() {
            @Override
            public void run() {
                listener.a(info == null ? 1 : 0, info);
            }
        });
    }

    /** The already downloaded package of this version: never one. */
    public static File c(Context context, o info) {
        return null;
    }

    /** Install: nothing is installed. */
    public static void a(Context context, File file) {
    }

    /** Download: nothing is downloaded; reports start, then failure. */
    public static void b(Context context, o info) {
        final b_2 listener = downloadListener;
        if (listener == null) {
            return;
        }
        main(new Runnable() {
            @Override
            public void run() {
                listener.a();
                listener.a(0, null);
            }
        });
    }

    /** Called after b by the caller's download step; nothing more to do here. */
    public static void f(Context context, o info) {
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
