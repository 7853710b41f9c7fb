/*
 * Scroll listener on the magic show list that reveals the back-to-top button.
 */
package com.fenrora.cellar.activity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The page comes whole in one answer; at its last widget the back-to-top button shows.
 */
class MagicLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final MagicShowActivity activity;

	MagicLastItemListener(MagicShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// It only shows the button; nothing here hides it again, and no further page is fetched.
		activity.gotoTopButton.setVisibility(View.VISIBLE);
	}
}
