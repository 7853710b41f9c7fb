/*
 * Handles CartActivity's list request: it swaps in the result and toggles the empty placeholder.
 */
package com.fenrora.cellar.activity;

import android.view.View;

import com.fenrora.cellar.bean.businessbean.CartBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Lists the favourites the server found for the search text; none shows the empty view.
 */
class LoadCartCallback extends ApiCallback<CartBean> {
    final CartActivity activity;

    LoadCartCallback(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CartBean data) {
        activity.cartAdapter.setData(data);
        activity.cartAdapter.notifyDataSetChanged();
        // The empty view appears only when the answer has no entries, and it hides again once
        // results come back.
        activity.noItemView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
