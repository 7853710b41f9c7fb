package com.dradetro.app.wxapi;

import android.view.View;
import com.fenrora.cellar.manager.Router;

/**
 * Goes to the same unpaid order list as the cancel button, then closes this page.
 */
class ContinuePayListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    ContinuePayListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Router.getInstance().openOrderList("unpaid");
        activity.finish();
    }
}
