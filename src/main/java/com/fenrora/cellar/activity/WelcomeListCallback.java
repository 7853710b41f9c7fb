/*
 * Handles the welcome list fetched by MainTabActivity; each entry is written to the log and
 * nothing else is done with it.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.bean.logicbean.WelcomeBean;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.util.LogUtil;

import java.util.List;

/**
 * The start's welcome pictures. No screen of the app shows them, so they are only logged.
 */
class WelcomeListCallback extends ApiCallback<List<WelcomeBean>> {

	final MainTabActivity activity;

	WelcomeListCallback(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<WelcomeBean> data) {
		for (WelcomeBean welcome : data) {
			// The tag is the activity's simple class name, and each log line pairs the image with
			// the url, joined by an arrow.
			LogUtil.log(activity.getClass().getSimpleName(), welcome.getImage() + " -> " + welcome.getUrl());
		}
	}
}
