/*
 * Success handler for the bank info save; the returned Userinfo is ignored, and no result is set
 * before the screen closes.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.bean.businessbean.Userinfo;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Saved: says so and closes the bank screen.
 */
class SaveBankResultCallback extends ApiCallback<Userinfo> {

    final BankInfoActivity activity;

    SaveBankResultCallback(BankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Userinfo data) {
        activity.showToast("保存成功");
        activity.finish();
    }
}
