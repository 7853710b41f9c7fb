/*
 * Sets up the process at start. It records the application context, starts image loading and the
 * push agent, and points ApiEndpoints at another host when a property asks for it. It also
 * installs a lifecycle tracker that keeps AppBase's current activity up to date for every
 * activity, so other code can ask AppBase for the foreground screen without holding a reference to
 * it.
 */
package com.fenrora.cellar.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenrora.cellar.http.ApiEndpoints;
import com.fenrora.cellar.manager.ImageLoader;
import com.fenrora.cellar.util.TextUtils;
import com.umeng.message.PushAgent;

/**
 * The Application: context, image loading, push agent and, when the system property
 * {@code cellar.host} is set (e.g. http://127.0.0.1:8080), the shop server host.
 */
public class BaseApp extends Application {

    public static PushAgent pushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        AppBase.setAppContext(this);
        // Registered before any activity starts, so the first activity's onCreate is already
        // tracked.
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        ImageLoader.getInstance().init();
        pushAgent = PushAgent.getInstance(this);
        // Only a host that passes isNotEmpty replaces the endpoint host; otherwise setHost is
        // never called.
        String host = System.getProperty("cellar.host");
        if (TextUtils.isNotEmpty(host)) {
            ApiEndpoints.setHost(host);
        }
    }

    /**
     * Keeps AppBase's current activity: the one created or resumed last (so it is known during its
     * own onCreate), until it is destroyed.
     */
    private static class CurrentActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            AppBase.setCurrentActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears the field only while the destroyed activity is still the recorded one. A
            // newer activity, already stored by onActivityCreated or onActivityResumed, is then
            // not wiped when an older one finishes later.
            if (AppBase.getCurrentActivity() == activity) {
                AppBase.setCurrentActivity(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppBase.setCurrentActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
