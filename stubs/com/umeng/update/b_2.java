// Stand-in for the Umeng update SDK's download listener; written for this project from its callers.
package com.umeng.update;

public interface b_2 {
    /** Download started. */
    void a();

    /** Progress in percent. */
    void a(int percent);

    /** Download ended: status 1 done (path holds the file), 0 failed. */
    void a(int status, String path);
}
