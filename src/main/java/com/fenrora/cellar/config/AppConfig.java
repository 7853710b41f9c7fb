package com.fenrora.cellar.config;

/**
 * 应用配置
 */
public class AppConfig {

    /** Sent in the App-Id header. */
    public static final String APP_ID = "cellar_android";

    /** Sent in the Private-Key header. */
    public static final String PRIVATE_KEY = "cellar_android_key";

    /** The WeChat open platform app id (pay and sign-in). */
    public static final String WX_APP_ID = "wx0000000000000000";
}
