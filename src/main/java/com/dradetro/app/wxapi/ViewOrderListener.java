/*
 * Handles the left button on the success screen: opens the order list through Router with "all",
 * then finishes the payment result activity.
 */
package com.dradetro.app.wxapi;

import android.view.View;
import com.fenrora.cellar.manager.Router;

class ViewOrderListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    ViewOrderListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Router.getInstance().openOrderList("all");
        this.activity.finish();
    }
}
