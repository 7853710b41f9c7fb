/*
 * Forwards each change of the cart's select-all box to CartAdapter.setAllSelected, passing the new
 * checked state unchanged.
 */
package com.fenrora.cellar.fragment;

import android.widget.CompoundButton;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final CartFragment fragment;

    SelectAllListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.cartAdapter.setAllSelected(isChecked);
    }
}
