/*
 * Success handler for submitting a return from ApplyReturnActivity.
 */
package com.fenrora.cellar.activity;

import android.app.Activity;

import com.fenrora.cellar.http.ApiCallback;

/**
 * The return is filed: back to the order, which reloads.
 */
class SubmitReturnCallback extends ApiCallback<String> {
    final ApplyReturnActivity activity;

    SubmitReturnCallback(ApplyReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.showToast("退货申请已提交");
        // RESULT_OK is set before finish, which is what tells the order screen to reload.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
