/*
 * Pull-to-refresh handler for MagicShowActivity.
 */
package com.fenrora.cellar.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down posts the reload; the widgets' callback ends the refreshing state.
 */
class MagicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final MagicShowActivity activity;

	MagicRefreshListener(MagicShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The reload is posted to the activity's handler rather than called directly, so it runs
		// in a later pass of that handler's loop, after onRefresh has returned.
		activity.handler.post(activity.reloadTask);
	}
}
