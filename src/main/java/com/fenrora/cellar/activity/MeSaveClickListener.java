/*
 * Click handler that delegates the profile save to MeActivity.saveUserInfo; the request and the
 * handling of its result live there.
 */
package com.fenrora.cellar.activity;

import android.view.View;

/**
 * The title bar's save sends the nickname and phone.
 */
class MeSaveClickListener implements View.OnClickListener {

	final MeActivity activity;

	MeSaveClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveUserInfo();
	}
}
