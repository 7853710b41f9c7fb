/*
 * Confirm handler for the refund request on OrderDetailActivity.
 */
package com.fenrora.cellar.activity;

import android.app.Activity;

import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.view.AlertDialogs;

/**
 * Asks a refund of the paid order once confirmed, then shows it again; the opener is told it changed.
 */
class OrderRefundListener implements AlertDialogs.ConfirmListener {
    final OrderDetailActivity activity;

    OrderRefundListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The id is read from orderDetail, so this needs OrderDetailCallback to have stored the
        // order first; the refund button shows only for paid orders.
        CellarApi.refundOrder(activity.orderDetail.getOrder_info().getPayment_order_id(), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                activity.showToast("已申请退款");
                // RESULT_OK tells the opener to refresh; the page stays open and reloads to show
                // the new state.
                activity.setResult(Activity.RESULT_OK);
                activity.loadData();
            }
        });
    }
}
