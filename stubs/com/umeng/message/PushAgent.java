// Stand-in for the Umeng push SDK's PushAgent: no push service. The registration id (a UUID made
// once) is kept in SharedPreferences. Written for this project from its callers.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private static final String PREFS = "umeng_push_standin";
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Never empty here, while Umeng's id stays empty until the device has registered with its push
     * service.
     */
    public synchronized String getRegistrationId() {
        String id = prefs().getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
