/*
 * Confirm handler for cancelling the order shown on OrderDetailActivity.
 */
package com.fenrora.cellar.activity;

import android.app.Activity;

import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.view.AlertDialogs;

/**
 * Cancels the order once confirmed, then shows it again; the opener is told it changed.
 */
class OrderCancelListener implements AlertDialogs.ConfirmListener {
    final OrderDetailActivity activity;

    OrderCancelListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The id is read from orderDetail, so this runs correctly only after OrderDetailCallback
        // has stored the order.
        CellarApi.cancelOrder(activity.orderDetail.getOrder_info().getPayment_order_id(), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                activity.showToast("订单已取消");
                // RESULT_OK tells the opener to refresh; the page itself stays open and reloads to
                // show the new state.
                activity.setResult(Activity.RESULT_OK);
                activity.loadData();
            }
        });
    }
}
