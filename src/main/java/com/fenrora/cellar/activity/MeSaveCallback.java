/*
 * Success handler for the profile save on MeActivity; the returned Userinfo is not used.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.bean.businessbean.Userinfo;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Saved: says so and closes the profile.
 */
class MeSaveCallback extends ApiCallback<Userinfo> {

	final MeActivity activity;

	MeSaveCallback(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Userinfo data) {
		activity.showToast("保存成功");
		activity.finish();
	}
}
