/*
 * Delete handler for the rows of CartActivity's list, which serves both favourites and browse
 * history; the launching intent's history flag decides where the delete happens.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.adapter.CollectionAdapter;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.DatabaseManager;

/**
 * A row's delete: a favourite is removed at the server (unfavourite), a browse-history product
 * from the database; then the row goes.
 */
class CartAdapterListener implements CollectionAdapter.OnDeleteClickListener {
    final CartActivity activity;

    CartAdapterListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final int position) {
        String id = String.valueOf(activity.cartAdapter.getItem(position).getId());
        // History rows live only in the local database, so the row goes at once. Favourites wait
        // for the server's success; if the request fails, the row stays.
        if (activity.getIntent().getBooleanExtra("history", false)) {
            DatabaseManager.getInstance(activity).deleteGoodsById(id);
            removeRow(position);
        } else {
            CellarApi.removeFavorite(id, new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    removeRow(position);
                }
            });
        }
    }

    private void removeRow(int position) {
        // Removes the row from the adapter's own list and redraws.
        activity.cartAdapter.getData().remove(position);
        activity.cartAdapter.notifyDataSetChanged();
    }
}
