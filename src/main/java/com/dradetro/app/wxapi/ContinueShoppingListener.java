/*
 * Handles the right button on the success screen: asks Router to open the home screen, then
 * finishes the payment result activity.
 */
package com.dradetro.app.wxapi;

import android.view.View;
import com.fenrora.cellar.manager.Router;

class ContinueShoppingListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    ContinueShoppingListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Router.getInstance().openHome();
        this.activity.finish();
    }
}
