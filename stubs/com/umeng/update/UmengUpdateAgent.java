// Stand-in for the Umeng update SDK's agent: no update server. A check answers the update listener on
// the main thread with 1 (no new version), or 0 and the info given to setNewVersionForTest.
// Nothing is downloaded or installed. Written for this project from its callers.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;
    private static UpdateResponse newVersion;

    /** Sets (null: clears) the new version that checks report. */
    public static void setNewVersionForTest(UpdateResponse info) {
        newVersion = info;
    }

    /** Whether the SDK shows its own dialog for a new version; the stand-in never shows one. */
    public static void setUpdateAutoPopup(boolean value) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    /** Automatic check. */
    public static void update(Context context) {
        // Checks off Wi-Fi too, while Umeng's update() by default checks only over Wi-Fi.
        check();
    }

    /** Manual check. */
    public static void forceUpdate(Context context) {
        check();
    }

    /**
     * Answers only 0 or 1, never status 2 (no Wi-Fi) or 3 (time-out), both of which Umeng's agent
     * can report.
     */
    private static void check() {
        final UmengUpdateListener listener = updateListener;
        final UpdateResponse info = newVersion;
        if (listener == null) {
            return;
        }
        main(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(info == null ? 1 : 0, info);
            }
        });
    }

    /** The already downloaded package of this version: never one. */
    public static File downloadedFile(Context context, UpdateResponse info) {
        return null;
    }

    /** Install: nothing is installed. */
    public static void startInstall(Context context, File file) {
    }

    /** Download: nothing is downloaded; reports start, then failure. */
    public static void startDownload(Context context, UpdateResponse info) {
        final UmengDownloadListener listener = downloadListener;
        if (listener == null) {
            return;
        }
        main(new Runnable() {
            @Override
            public void run() {
                listener.OnDownloadStart();
                listener.OnDownloadEnd(0, null);
            }
        });
    }

    /** Called after startDownload by the caller's download step; nothing more to do here. */
    public static void f(Context context, UpdateResponse info) {
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
