/*
 * Passes the loaded Userinfo to MeActivity.showUserInfo for display.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.bean.businessbean.Userinfo;
import com.fenrora.cellar.http.ApiCallback;

class MeUserInfoCallback extends ApiCallback<Userinfo> {

	final MeActivity activity;

	MeUserInfoCallback(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Userinfo data) {
		activity.showUserInfo(data);
	}
}
