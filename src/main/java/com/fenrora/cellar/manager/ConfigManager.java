/*
 * Gives static access to one private SharedPreferences file, looked up again on every call.
 * AppBase's application context must exist before the first use.
 */
package com.fenrora.cellar.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrora.cellar.base.AppBase;

/**
 * 本地保存的设置（SharedPreferences），登录token保存在"token"下
 */
public class ConfigManager {

    private static SharedPreferences prefs() {
        return AppBase.getAppContext().getSharedPreferences("cellar_config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /** A null value removes the key. */
    public static void putString(String key, String value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
