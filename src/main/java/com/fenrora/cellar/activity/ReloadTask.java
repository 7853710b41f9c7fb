/*
 * Runnable posted by MagicRefreshListener on the activity's handler; it only calls
 * MagicShowActivity.loadData.
 */
package com.fenrora.cellar.activity;

/**
 * Loads the page again: its widgets and its reward status.
 */
class ReloadTask implements Runnable {

	final MagicShowActivity activity;

	ReloadTask(MagicShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadData();
	}
}
