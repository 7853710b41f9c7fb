// Stand-in for the Umeng update SDK's download listener; written for this project from its callers.
package com.umeng.update;

public interface UmengDownloadListener {
    /** Download started. */
    void OnDownloadStart();

    /** Progress in percent. */
    void OnDownloadUpdate(int percent);

    /** Download ended: status 1 done (path holds the file), 0 failed. */
    void OnDownloadEnd(int status, String path);
}
