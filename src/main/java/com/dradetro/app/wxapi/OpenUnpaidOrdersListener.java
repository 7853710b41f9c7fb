/*
 * Click handler that sends the user to the order list filtered to "unpaid".
 */
package com.dradetro.app.wxapi;

import android.view.View;
import com.fenrora.cellar.manager.Router;

/**
 * Opens the unpaid order list and closes this page. No order is changed here.
 */
class OpenUnpaidOrdersListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    OpenUnpaidOrdersListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The route is opened before the activity finishes, so the list screen is already launched
        // when this page closes.
        Router.getInstance().openOrderList("unpaid");
        activity.finish();
    }
}
