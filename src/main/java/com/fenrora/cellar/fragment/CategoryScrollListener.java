/*
 * Shows or hides CatFragment's back-to-top button from the list's scroll position on every scroll
 * event.
 */
package com.fenrora.cellar.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * The back-to-top button shows once the first row has scrolled off the top.
 */
class CategoryScrollListener implements AbsListView.OnScrollListener {

	final CatFragment fragment;

	CategoryScrollListener(CatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem counts rows from the top. At 0 the button is gone; once row 0 leaves
		// and 1 or more is first, it shows.
		fragment.gotoTopButton.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
	}
}
