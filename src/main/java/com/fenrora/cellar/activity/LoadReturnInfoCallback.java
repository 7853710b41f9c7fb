/*
 * Handles the return info request for ApplyReturnActivity.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.bean.businessbean.ReturnInfoBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Keeps the return info (address, terms, reasons, couriers) and shows where to send the goods.
 */
class LoadReturnInfoCallback extends ApiCallback<ReturnInfoBean> {
    final ApplyReturnActivity activity;

    LoadReturnInfoCallback(ApplyReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReturnInfoBean data) {
        // The answer is kept on the activity before fillReturnInfo is called, so it stays
        // available after this callback ends.
        activity.returnInfo = data;
        activity.fillReturnInfo();
    }
}
