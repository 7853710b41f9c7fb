/*
 * Receives the result of the coupon claim that ShareListenerImpl starts after a share; onSuccess
 * takes no action on the result.
 */
package com.fenrora.cellar.manager;

import com.fenrora.cellar.http.ApiCallback;

class ShareRewardCallback extends ApiCallback<String> {
    final ShareListenerImpl owner;

    ShareRewardCallback(ShareListenerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {

        // 如果转发成功
    }
}
