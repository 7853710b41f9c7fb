/*
 * Handles the server's payment check started in WXPayEntryActivity.onResp, setting the activity's
 * result code and result screen from the reply.
 */
package com.dradetro.app.wxapi;

import com.fenrora.cellar.bean.businessbean.NormalResultBean;
import com.fenrora.cellar.http.ApiCallback;

class PayStatusCallback extends ApiCallback<NormalResultBean> {
    final WXPayEntryActivity activity;

    PayStatusCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NormalResultBean resultBean) {
        // Only the state "paid" counts as success; any other state shows the failure screen.
        if (resultBean.getState().equals("paid")) {
            activity.setPayResult(true);
            activity.showPayStatus(true);
        } else {
            activity.setPayResult(false);
            activity.showPayStatus(false);
        }
    }

    @Override
    public boolean onFailure(int code, String reason) {
        // A failed request also counts as a failed payment; the base class's return value is
        // passed back unchanged.
        activity.showMessage(reason);
        activity.setPayResult(false);
        activity.showPayStatus(false);
        return super.onFailure(code, reason);
    }
}
