/*
 * Fills the category list from a loaded tree and ends the pull-to-refresh state after both success
 * and failure, keeping ApiCallback's failure toast.
 */
package com.fenrora.cellar.fragment;

import android.widget.ExpandableListView;

import com.fenrora.cellar.adapter.CatTreeAdapter;
import com.fenrora.cellar.bean.businessbean.ProductCatBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Shows the category tree with every category open on its children, and ends the refreshing state.
 */
class CategoryDataCallback extends ApiCallback<ProductCatBean> {

	final CatFragment fragment;

	CategoryDataCallback(CatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ProductCatBean data) {
		ExpandableListView list = fragment.listView.getRefreshableView();
		// Each load builds a fresh adapter that replaces the old tree, so a refresh never mixes
		// old and new groups.
		CatTreeAdapter adapter = new CatTreeAdapter(fragment.getActivity(), data.getCategories(), fragment);
		list.setAdapter(adapter);
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			list.expandGroup(i);
		}
		fragment.listView.onRefreshComplete();
	}

	@Override
	public boolean onFailure(int code, String message) {
		fragment.listView.onRefreshComplete();
		// Passing the result on keeps the base false, which still lets ApiCallback toast the
		// message.
		return super.onFailure(code, message);
	}
}
