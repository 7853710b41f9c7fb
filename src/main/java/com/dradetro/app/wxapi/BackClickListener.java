/*
 * Closes the payment result activity when the left button of its title bar is tapped.
 */
package com.dradetro.app.wxapi;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    BackClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
