// Stand-in for the Umeng update SDK's update info; written for this project from its callers.
package com.umeng.update;

public class UpdateResponse {
    /** Version name of the new version. */
    public String version;
    /** Update log shown to the user. */
    public String updateLog;
}
