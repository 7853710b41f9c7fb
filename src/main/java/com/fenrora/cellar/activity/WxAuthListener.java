/*
 * Passes ShareManager's login success on to LoginActivity by calling loginWithWxInfo; nothing else
 * runs here.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.manager.ShareManager;

/**
 * Once WeChat has authorised and given the profile (AppEnter.wxInfoBean), the user is bound at
 * the shop server.
 */
class WxAuthListener implements ShareManager.LoginCallback {

	final LoginActivity activity;

	WxAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.loginWithWxInfo();
	}
}
