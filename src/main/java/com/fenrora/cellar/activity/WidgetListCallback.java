/*
 * Handles the magic show page's widget list.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.adapter.MagicShowAdapter;
import com.fenrora.cellar.bean.businessbean.WigetslistBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Shows the page's title and widgets and ends the refreshing state.
 */
class WidgetListCallback extends ApiCallback<WigetslistBean> {

	final MagicShowActivity activity;

	WidgetListCallback(MagicShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(WigetslistBean data) {
		activity.getTitleBar().setTitle(data.getTitle());
		// The adapter is created on the first answer only; later reloads reuse it and just replace
		// its widgets, so the list keeps the same adapter.
		if (activity.adapter == null) {
			activity.adapter = new MagicShowAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
		}
		activity.adapter.setWidgets(data.getWidgets());
		// The refresh ends on both the success and the failure path, so the pull indicator is
		// released either way.
		activity.listView.onRefreshComplete();
	}

	@Override
	public boolean onFailure(int code, String message) {
		activity.listView.onRefreshComplete();
		return super.onFailure(code, message);
	}
}
