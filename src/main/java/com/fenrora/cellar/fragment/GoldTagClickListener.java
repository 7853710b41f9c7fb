/*
 * When the gold card's name row is clicked, opens the JfActivity detail for JfActivity.goldType.
 * UserCenterFragment.createTagView wires this listener.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.activity.JfActivity;
import com.fenrora.cellar.manager.Router;

class GoldTagClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    GoldTagClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Router.getInstance().openJfDetail(JfActivity.goldType);
    }
}
