package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.manager.Router;

/**
 * A tap on a card's fee section opens the commission screen for that card's type.
 */
class FeeClickListener implements View.OnClickListener {

    final String             type;

    FeeClickListener(UserCenterFragment fragment, String type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Router.getInstance().openJfDetail(type);
    }
}
