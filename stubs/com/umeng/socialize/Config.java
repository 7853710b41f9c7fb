// Stand-in for the Umeng social SDK's Config; written for this project from its callers.
package com.umeng.socialize;

public class Config {
    /** Whether the SDK shows its own toasts; the stand-in shows none either way. */
    public static boolean IsToastTip = true;
}
