/*
 * Back click handler for LoginActivity's title bar.
 */
package com.fenrora.cellar.activity;

import android.view.View;

/**
 * The title bar's back leaves the login screen as the back key does: result RESULT_WX_LOGIN and
 * the LOGIN_CHANGED broadcast.
 */
class LoginLeftClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginLeftClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The result is set before finish so the caller receives it, and the broadcast goes out
		// even though no login happened.
		activity.setResult(LoginActivity.RESULT_WX_LOGIN);
		activity.sendLoginBroadcast();
		activity.finish();
	}
}
