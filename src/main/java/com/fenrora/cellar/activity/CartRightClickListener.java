/*
 * Click handler that toggles CartActivity's search bar between shown and gone.
 */
package com.fenrora.cellar.activity;

import android.view.View;

/**
 * The title bar's edit icon shows or hides the search bar.
 */
class CartRightClickListener implements View.OnClickListener {
    final CartActivity activity;

    CartRightClickListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE does not count as GONE, so a tap in that state hides the bar.
        activity.searchBar.setVisibility(activity.searchBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }
}
