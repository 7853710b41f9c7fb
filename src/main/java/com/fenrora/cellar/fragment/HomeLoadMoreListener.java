/*
 * Hooks the home list's load-more event, fired at the end of the list, to
 * HomeFragment.loadBeesStatus instead of to a next page.
 */
package com.fenrora.cellar.fragment;

import com.fenrora.cellar.view.PullRefreshBaseListView;

/**
 * The store page comes whole in one answer, so reaching the last widget loads the page's reward
 * status only.
 */
class HomeLoadMoreListener implements PullRefreshBaseListView.OnLoadMoreListener {

	final HomeFragment fragment;

	HomeLoadMoreListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadBeesStatus();
	}
}
