package com.fenrora.cellar.activity;

import com.fenrora.cellar.http.ApiCallback;

/**
 * Saved: closes with result AddressMgActivity.REQUEST_CODE, as AddAddressCallback does.
 */
class UpdateAddressCallback extends ApiCallback<String> {

    final AddressMgActivity activity;

    UpdateAddressCallback(AddressMgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.showToast("保存成功");
        activity.setResult(AddressMgActivity.REQUEST_CODE);
        activity.finish();
    }
}
