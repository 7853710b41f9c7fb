/*
 * Hooks the category list's pull-down gesture to a fresh category load from CatFragment.
 */
package com.fenrora.cellar.fragment;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down loads the tree again; CategoryDataCallback ends the refreshing state.
 */
class CategoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {

	final CatFragment fragment;

	CategoryRefreshListener(CatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		// Each pull starts a new load, and the list's refreshing header stays shown until that
		// load's callback returns.
		fragment.loadCategories(false);
	}
}
