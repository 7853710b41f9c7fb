// Stand-in for the Umeng update SDK's update-check listener; written for this project from its callers.
// status: 0 new version (info holds it), 1 no new version, 2 no Wi-Fi, 3 time-out.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse info);
}
