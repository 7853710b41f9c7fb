package com.fenrora.cellar.shop;

import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.ShareManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/** Job 11: a share with a reward goes through the share stand-in and is reported to the server, which gives the reward. */
public class ShareTest extends AppTestCase {

    /** The user's unused coupons as the server lists them. */
    private static String unusedCoupons() {
        String[] coupons = new String[1];
        CellarApi.loadCoupons("unused", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                coupons[0] = info.result;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                coupons[0] = msg;
            }
        });
        waitUntil(() -> coupons[0] != null);
        return coupons[0];
    }

    @Test
    public void aShareWithRewardGetsTheRewardCoupon() {
        signIn();
        assertFalse(unusedCoupons().contains("分享红包"));
        ShareManager.getInstance().shareWithReward("http://127.0.0.1/product/4", "", 3);
        waitUntil(() -> unusedCoupons().contains("分享红包"));
    }
}
