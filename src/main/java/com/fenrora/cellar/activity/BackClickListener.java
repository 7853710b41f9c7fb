/*
 * Click handler that closes the address editor it belongs to; no result is set, so the caller
 * receives the default cancelled result.
 */
package com.fenrora.cellar.activity;

import android.view.View;

/**
 * The title bar's back leaves the address editor without saving.
 */
class BackClickListener implements View.OnClickListener {

    final AddressMgActivity activity;

    BackClickListener(AddressMgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
