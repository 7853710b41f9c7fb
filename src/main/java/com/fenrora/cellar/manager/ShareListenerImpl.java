/*
 * Reacts to the outcome of a share opened by ShareManager.share. After a successful share it
 * claims the coupon recorded in owner.rewardId. Errors and cancellations are only logged.
 */
package com.fenrora.cellar.manager;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListenerImpl implements UMShareListener {
    final ShareManager owner;

    ShareListenerImpl(ShareManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // 如果有红包
        if (owner.rewardId > 0) {
            CellarApi.claimSharedCoupon(owner.rewardId, new ShareRewardCallback(this));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        LogUtils.e("error");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        LogUtils.e("cancel");
    }
}
