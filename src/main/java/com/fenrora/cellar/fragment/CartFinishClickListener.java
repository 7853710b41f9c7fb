/*
 * Closes CartFragment's host activity when the toolbar's left button, where CartFragment attaches
 * this listener, is clicked.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

class CartFinishClickListener implements View.OnClickListener {

    final CartFragment fragment;

    CartFinishClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getHostActivity().finish();
    }
}
