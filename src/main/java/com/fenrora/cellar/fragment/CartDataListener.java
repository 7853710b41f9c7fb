/*
 * Reacts to CartAdapter events for CartFragment. A selection change recomputes the total of the
 * selected lines into the price view. A cart change shows the empty view when no items remain and
 * stores the item count in the static AppEnter.cartCount.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.adapter.CartAdapter;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.bean.businessbean.BuyCartItemBean;

class CartDataListener implements CartAdapter.CartAdapterListener {

    final CartFragment fragment;

    CartDataListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        // Sums price times quantity over selected lines only. For example, a selected line priced
        // "12.5" with quantity 2 adds 25.0. The price string goes through Double.valueOf, so a
        // non-numeric price throws NumberFormatException.
        Double priceDouble = 0.0;
        for (BuyCartItemBean item : fragment.cartAdapter.getItems()) {
            if (item.isSelected() == true) {
                priceDouble += Double.valueOf(item.getPrice())
                        * item.getQuantity();
            }
        }
        fragment.totalPriceView.setPrice(priceDouble);
    }

    @Override
    public void onCartChanged() {
        if (fragment.cartAdapter.getCount() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }

        // Stored on every cart change, including when the count drops to zero.
        AppEnter.cartCount = fragment.cartAdapter.getCount();

    }
}
