/*
 * Holds process-wide state in public static fields that any screen reads and writes directly, with
 * no locking. Nothing here saves them, so they all start over whenever the process restarts.
 */
package com.fenrora.cellar.base;

import android.app.Activity;

import com.fenrora.cellar.bean.businessbean.HomeBean;
import com.fenrora.cellar.bean.businessbean.WXInfoBean;
import com.umeng.socialize.UMShareAPI;

/**
 * 应用运行期间的共享状态
 */
public class AppEnter {

    /** The tab activity, set when it is created. */
    public static Activity mainActivity;

    /** The Weixin profile from the last sign-in. */
    public static WXInfoBean wxInfoBean;

    public static UMShareAPI umShareApi;

    /** The last home response, cached by the user center. */
    public static HomeBean homeBean;

    /**
     * Starts at 0 and holds whatever count some code last stored.
     */
    public static int cartCount;

    public static String token;

    /** The payment order being paid; the pay result screen checks it with the server. */
    public static long paymentOrderId;
}
