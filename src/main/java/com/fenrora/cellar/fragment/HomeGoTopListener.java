/*
 * Scrolls the home list back to its first row when the go-top control fires, jumping there without
 * animation.
 */
package com.fenrora.cellar.fragment;

import com.fenrora.cellar.view.GoTopFrameLayout;

class HomeGoTopListener implements GoTopFrameLayout.OnGoTopListener {

	final HomeFragment fragment;

	HomeGoTopListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGoTop() {
		fragment.listView.getRefreshableView().setSelection(0);
	}
}
