/*
 * Editor action handler for CartActivity's search box.
 */
package com.fenrora.cellar.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search action reloads the list for the text in the search box.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CartActivity activity;

    SearchEditorActionListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action triggers a reload; other actions such as done or next do nothing.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.loadData();
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }
}
