/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.fenrora.cellar.util;

import android.widget.Toast;

import com.fenrora.cellar.base.AppBase;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(AppBase.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
