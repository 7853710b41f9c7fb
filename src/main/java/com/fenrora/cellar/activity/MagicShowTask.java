package com.fenrora.cellar.activity;

/**
 * Loads the page again: its widgets and its reward status.
 */
class MagicShowTask implements Runnable {

	final MagicShowActivity activity;

	MagicShowTask(MagicShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadData();
	}
}
