/*
 * Fills JfActivity's summary views and its order list from a single UcTagBean answer.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.bean.businessbean.UcTagBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Shows the month's figures of the gold or channel card and its orders.
 */
class JfFeeCallback extends ApiCallback<UcTagBean> {
    final JfActivity activity;

    JfFeeCallback(JfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UcTagBean data) {
        activity.moneyView.setText(data.getAlias());
        // The header is built from the year and month in the answer, so it shows what the server
        // returned rather than the month that was picked.
        activity.monthTitleView.setText(data.getYear() + "年" + data.getMonth() + "月");
        activity.monthjfView.setText(data.getFee_alias());
        activity.feeView.setText(data.getFee());
        activity.salesView.setTopText(data.getSales_amount());
        // Popularity and orders count are converted with String.valueOf; the other figures are
        // passed on as the answer gives them.
        activity.popularityView.setTopText(String.valueOf(data.getPopularity()));
        activity.feeConfirmView.setTopText(data.getFee_confirm());
        activity.feeUnconfirmView.setTopText(data.getFee_unconfirm());
        activity.ordersCountView.setTopText(String.valueOf(data.getOrders_count()));
        // The orders replace the adapter's rows.
        activity.adapter.setData(data.getOrders());
    }
}
