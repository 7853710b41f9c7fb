/*
 * Checks that a share with a reward, made through ShareManager, ends with the server granting the
 * reward coupon.
 */
package com.fenrora.cellar.shop;

import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.ShareManager;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/** Job 11: a share with a reward goes through the share stand-in and is reported to the server, which gives the reward. */
public class ShareTest extends AppTestCase {

    /**
     * Whatever the server answers is turned into one string, so the coupon's label can be searched
     * without a coupon type.
     */
    private static String unusedCoupons() {
        return String.valueOf(Shop.<Object>answer(Object.class, cb -> CellarApi.loadCoupons("unused", cb)));
    }

    @Test
    public void aShareWithRewardGetsTheRewardCoupon() {
        signIn();
        assertFalse(unusedCoupons().contains("分享红包"));
        ShareManager.getInstance().shareWithReward("http://127.0.0.1/product/4", "", 3);
        // The report is asynchronous, so the coupon list is polled until the label appears.
        waitUntil(() -> unusedCoupons().contains("分享红包"));
    }
}
