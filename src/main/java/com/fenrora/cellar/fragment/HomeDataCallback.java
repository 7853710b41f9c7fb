/*
 * Puts a loaded page's widgets into the home list and closes the refreshing header whether the
 * load succeeds or fails.
 */
package com.fenrora.cellar.fragment;

import com.fenrora.cellar.adapter.MagicShowAdapter;
import com.fenrora.cellar.bean.businessbean.WigetslistBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Shows the page's widgets in the home list and ends the refreshing state.
 */
class HomeDataCallback extends ApiCallback<WigetslistBean> {

	final HomeFragment fragment;

	HomeDataCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(WigetslistBean data) {
		// The adapter is built and attached only on the first load. Later loads hand the same
		// adapter the new widget list.
		if (fragment.widgetsAdapter == null) {
			fragment.widgetsAdapter = new MagicShowAdapter(fragment.getActivity());
			fragment.listView.setAdapter(fragment.widgetsAdapter);
		}
		fragment.widgetsAdapter.setWidgets(data.getWidgets());
		fragment.listView.onRefreshComplete();
	}

	@Override
	public boolean onFailure(int code, String message) {
		fragment.listView.onRefreshComplete();
		return super.onFailure(code, message);
	}
}
