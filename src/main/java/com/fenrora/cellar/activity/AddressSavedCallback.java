/*
 * Success handler for saving an address: it confirms with a toast, sets a result code and closes
 * the editor so its caller can react.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.http.ApiCallback;

/**
 * Added or updated: closes with result AddressMgActivity.REQUEST_CODE, on which the settlement
 * screen reloads its addresses (the address list reloads on any return).
 */
class AddressSavedCallback extends ApiCallback<String> {

    final AddressMgActivity activity;

    AddressSavedCallback(AddressMgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String id) {
        activity.showToast("保存成功");
        // The value passed is REQUEST_CODE rather than RESULT_OK, so a caller must test for that
        // value.
        activity.setResult(AddressMgActivity.REQUEST_CODE);
        activity.finish();
    }
}
