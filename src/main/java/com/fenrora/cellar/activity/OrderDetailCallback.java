/*
 * Handles the order detail request: it stores the order on the activity, writes the summary text,
 * lists the lines and shows only the buttons that the order's state permits.
 */
package com.fenrora.cellar.activity;

import android.view.View;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.adapter.OrderLineAdapter;
import com.fenrora.cellar.adapter.OrderListAdapter;
import com.fenrora.cellar.bean.businessbean.OrderDetailBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Shows the order, its lines and the buttons its state allows: an unpaid order can be paid or
 * cancelled, a paid one refunded.
 */
class OrderDetailCallback extends ApiCallback<OrderDetailBean> {
    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderDetailBean data) {
        // The order is stored first because the cancel and refund confirm handlers read the
        // payment order id from it.
        activity.orderDetail = data;
        OrderDetailBean.OrderInfoEntity info = data.getOrder_info();
        ((TextView) activity.findViewById(R.id.orderInfoTV)).setText("订单号 " + info.getPayment_order_id() + "  "
                + OrderListAdapter.stateText(info.getState()) + "\n金额 ¥" + info.getAmount() + "\n" + info.getAddress());
        // A new adapter is built on every load, so a reload after a cancel or refund redraws the
        // lines from scratch.
        activity.listView.setAdapter(new OrderLineAdapter(activity, data.getItem_info()));
        // States are compared as exact strings; any state other than "unpaid" or "paid" hides all
        // three buttons.
        boolean unpaid = "unpaid".equals(info.getState());
        activity.payButton.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        activity.cancelButton.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        activity.refundButton.setVisibility("paid".equals(info.getState()) ? View.VISIBLE : View.GONE);
    }
}
