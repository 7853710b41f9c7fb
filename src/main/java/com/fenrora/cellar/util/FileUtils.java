/*
 * Gives the app a fresh cache path for an image and copies a content URI's bytes into a file; copy
 * errors are logged, not thrown.
 */
package com.fenrora.cellar.util;

import android.content.Context;
import android.net.Uri;

import com.fenrora.cellar.base.AppBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** A new file path for an image in the app's external cache (or its cache when none). */
    public static String createImagePath() {
        Context context = AppBase.getAppContext();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is used then.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The name carries the current milliseconds, so two calls in the same millisecond get the
        // same path.
        return new File(dir, "img_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** Copies what uri points at (e.g. a picked image) into the file at path. */
    public static void copyUriToFile(String path, Uri uri) {
        // Both streams are closed by try-with-resources whether the copy finishes or fails.
        try (InputStream in = AppBase.getAppContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(path)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            LogUtil.logError("FileUtils", "copy " + uri + " failed: " + e);
        }
    }
}
