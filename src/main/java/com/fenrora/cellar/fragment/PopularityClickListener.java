/*
 * Opens the popularity screen through Router. UserCenterFragment.createTagView attaches this
 * listener only to the popularity cell of the gold card.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.manager.Router;

class PopularityClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    PopularityClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Router.getInstance().openPopularity();
    }
}
