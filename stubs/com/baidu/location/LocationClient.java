// Stand-in for the Baidu location SDK's LocationClient, with the calls the project's code makes.
// No device: start() reports, on the main thread, the location set with setStandInLocation, or
// nothing when none is set; stop() drops a report not yet made.
// Written for this project from its callers.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static volatile BDLocation standInLocation;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    /** Sets the location every later start reports (null: none). */
    public static void setStandInLocation(BDLocation location) {
        standInLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
    }

    /**
     * The option is ignored here, so scan span and coordinate type change nothing. In the SDK, it
     * sets how and how often locations are reported.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        final BDLocation location = standInLocation;
        if (location == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
