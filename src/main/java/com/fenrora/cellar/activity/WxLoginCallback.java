/*
 * Success handler for the WeChat bind request.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.ConfigManager;

/**
 * The server's answer to the WeChat bind is the token: it is kept (later requests send it) and
 * the login screen closes with RESULT_WX_BIND and the LOGIN_CHANGED broadcast.
 */
class WxLoginCallback extends ApiCallback<String> {

	final LoginActivity activity;

	WxLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String token) {
		// The token is saved to config for later launches and to AppEnter.token for this run; both
		// are set before the broadcast, so its listeners already see the new token.
		ConfigManager.putString("token", token);
		AppEnter.token = token;
		activity.showToast("登录成功");
		activity.setResult(LoginActivity.RESULT_WX_BIND);
		activity.sendLoginBroadcast();
		activity.finish();
	}
}
