/*
 * Shows or hides the home page's reward status image from the server's status value; any other
 * value, such as 0 or 2, hides it, and a failed request leaves it as it was and toasts.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.bean.businessbean.BeesBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * The page's reading reward: the status image shows while it can still be had (status 1).
 */
class HomeBeesStatusCallback extends ApiCallback<BeesBean> {

	final HomeFragment fragment;

	HomeBeesStatusCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(BeesBean data) {
		fragment.adStatusView.setVisibility(data.getStatus() == 1 ? View.VISIBLE : View.GONE);
	}
}
