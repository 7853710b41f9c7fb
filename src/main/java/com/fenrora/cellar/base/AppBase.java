/*
 * Static holder for the application context and the activity currently showing. The
 * package-private setters are called by BaseApp, and the getters can be read from anywhere. The
 * fields are static, so every reader sees whatever was set last.
 */
package com.fenrora.cellar.base;

import android.app.Activity;
import android.content.Context;

/**
 * 全局上下文：应用的Context和当前显示的Activity（由BaseApp登记）。
 */
public class AppBase {

    private static Context appContext;
    private static Activity currentActivity;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The activity created or resumed last, until it is destroyed; null before the first one.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The current activity when there is one, otherwise the application context.
     */
    public static Context getContext() {
        return currentActivity != null ? currentActivity : appContext;
    }

    /**
     * Package-private, so only code in the base package can register the context; it stays held
     * until it is set again.
     */
    static void setAppContext(Context context) {
        appContext = context;
    }

    static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
