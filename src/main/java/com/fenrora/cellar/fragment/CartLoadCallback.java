/*
 * Applies a cart load to CartFragment. On success it puts the items in the adapter, treating null
 * as an empty list, and shows the empty view only when there are no items. On failure it shows the
 * empty view. Both paths end the pull-to-refresh animation.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.bean.businessbean.BuyCartItemBean;
import com.fenrora.cellar.http.ApiCallback;

import java.util.ArrayList;
import java.util.List;

class CartLoadCallback extends ApiCallback<List<BuyCartItemBean>> {

    final CartFragment fragment;

    CartLoadCallback(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<BuyCartItemBean> data) {
        // The select-all box is reset to checked on each successful load, before the new items are
        // set.
        fragment.selectAllBox.setChecked(true);
        fragment.cartAdapter.setItems(data != null ? data : new ArrayList<BuyCartItemBean>());
        fragment.cartAdapter.notifyDataSetChanged();
        if (data != null && data.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }

        fragment.cartListView.onRefreshComplete();
    }

    @Override
    public boolean onFailure(int statusCode, String err) {
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.cartListView.onRefreshComplete();
        return super.onFailure(statusCode, err);
    }

}
