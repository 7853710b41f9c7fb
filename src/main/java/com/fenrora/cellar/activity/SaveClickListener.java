/*
 * Click handler that delegates the save to AddressMgActivity.saveAddress; checking and sending
 * both happen inside that method.
 */
package com.fenrora.cellar.activity;

import android.view.View;

/**
 * The title bar's save checks and sends the address.
 */
class SaveClickListener implements View.OnClickListener {

    final AddressMgActivity activity;

    SaveClickListener(AddressMgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAddress();
    }
}
