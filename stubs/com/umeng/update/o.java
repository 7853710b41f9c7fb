// Stand-in for the Umeng update SDK's update info; written for this project from its callers.
package com.umeng.update;

public class o {
    /** Version name of the new version. */
    public String c_3;
    /** Update log shown to the user. */
    public String b_4;
}
