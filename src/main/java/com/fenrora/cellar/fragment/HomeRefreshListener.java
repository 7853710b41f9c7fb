/*
 * Turns a pull on the home list into a post of HomeFragment's refresh task to its handler.
 */
package com.fenrora.cellar.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down posts the refresh task; the data callbacks end the refreshing state.
 */
class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final HomeFragment fragment;

	HomeRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Posting queues the task on the handler's looper, so the reload runs after this callback
		// returns rather than inside it.
		fragment.handler.post(fragment.refreshTask);
	}
}
