/*
 * Handles the user info request on the bank screen by passing the loaded Userinfo to
 * BankInfoActivity.showUserInfo for display.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.bean.businessbean.Userinfo;
import com.fenrora.cellar.http.ApiCallback;

class LoadBankInfoCallback extends ApiCallback<Userinfo> {

    final BankInfoActivity activity;

    LoadBankInfoCallback(BankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Userinfo data) {
        activity.showUserInfo(data);
    }
}
