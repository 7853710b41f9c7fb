/*
 * Handles the address list request. On success it replaces the adapter's rows with the answer, and
 * on failure too it stops the pull-to-refresh indicator.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.bean.businessbean.AddressListBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Shows the addresses and ends the pull refresh, on failure too.
 */
class AddressListCallback extends ApiCallback<AddressListBean> {

    final AddressListActivity activity;

    AddressListCallback(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddressListBean data) {
        activity.adapter.setData(data.getAddresses());
        activity.adapter.notifyDataSetChanged();
        // The refresh ends only after the new rows are in place, so the list stops spinning while
        // already showing the new data.
        activity.addressListView.onRefreshComplete();
    }

    @Override
    public boolean onFailure(int code, String message) {
        // Without this line a failed request would leave the pull indicator spinning; the base
        // class then handles the error as it normally does.
        activity.addressListView.onRefreshComplete();
        return super.onFailure(code, message);
    }
}
