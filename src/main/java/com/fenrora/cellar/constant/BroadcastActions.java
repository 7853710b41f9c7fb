/*
 * Holds broadcast action strings, which senders and receivers must match exactly.
 */
package com.fenrora.cellar.constant;

public class BroadcastActions {

    /** Sent when the user leaves the login screen. */
    public static final String LOGIN_CHANGED = "com.dradetro.app.action.LOGIN_CHANGED";
}
