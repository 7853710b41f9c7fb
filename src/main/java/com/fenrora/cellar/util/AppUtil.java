/*
 * Static helpers over app-wide values: the header key from AppConfig, toasts through ToastUtil and
 * the installed version name.
 */
package com.fenrora.cellar.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenrora.cellar.base.AppBase;
import com.fenrora.cellar.config.AppConfig;

public class AppUtil {

    /** The key the app sends in the Private-Key header. */
    public static String getPrivateKey() {
        return AppConfig.PRIVATE_KEY;
    }

    public static void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /** The manifest's versionName, or "" when the package cannot be read. */
    public static String getVersionName() {
        Context context = AppBase.getAppContext();
        try {
            // Flags 0 asks only for the basic PackageInfo, which still includes versionName; the
            // lookup declares a checked exception, so it must be caught.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
