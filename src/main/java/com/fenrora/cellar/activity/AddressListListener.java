/*
 * Pull-to-refresh handler for the address list. It only starts a reload, and the state it starts
 * stays active until the request's answer arrives.
 */
package com.fenrora.cellar.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the list down reloads the addresses; AddressListCallback ends the refresh.
 */
class AddressListListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final AddressListActivity activity;

    AddressListListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData();
    }
}
