/*
 * Handles the reward status request on the magic show page and only toggles the status image.
 */
package com.fenrora.cellar.activity;

import android.view.View;

import com.fenrora.cellar.bean.businessbean.BeesBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * The page's reading reward: the status image shows while it can still be had (status 1).
 */
class BeesStatusCallback extends ApiCallback<BeesBean> {

	final MagicShowActivity activity;

	BeesStatusCallback(MagicShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BeesBean data) {
		// Any status other than 1, e.g. 0 or 2, hides the image as GONE, so it takes no space.
		activity.adStatusView.setVisibility(data.getStatus() == 1 ? View.VISIBLE : View.GONE);
	}
}
