package com.fenrora.cellar.activity;

import com.fenrora.cellar.http.ApiCallback;

/**
 * Added: closes with result AddressMgActivity.REQUEST_CODE, on which the settlement screen
 * reloads its addresses (the address list reloads on any return).
 */
class AddAddressCallback extends ApiCallback<String> {

    final AddressMgActivity activity;

    AddAddressCallback(AddressMgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String id) {
        activity.showToast("保存成功");
        activity.setResult(AddressMgActivity.REQUEST_CODE);
        activity.finish();
    }
}
