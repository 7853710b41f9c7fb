/*
 * Runnable posted on each home pull. It reads pendingKeyword when it runs, not when it was posted.
 */
package com.fenrora.cellar.fragment;

/**
 * Reloads the widgets the home shows: the store page, or the page of the pending keyword.
 */
class HomeRefreshTask implements Runnable {

	final HomeFragment fragment;

	HomeRefreshTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadWidgetsByKeyword(fragment.pendingKeyword);
	}
}
