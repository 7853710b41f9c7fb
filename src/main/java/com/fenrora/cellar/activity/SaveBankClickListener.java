/*
 * Click handler that delegates to BankInfoActivity.saveBankInfo; the fields are gathered and the
 * request is made there, not here.
 */
package com.fenrora.cellar.activity;

import android.view.View;

/**
 * The title bar's save sends the five bank fields.
 */
class SaveBankClickListener implements View.OnClickListener {

    final BankInfoActivity activity;

    SaveBankClickListener(BankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveBankInfo();
    }
}
