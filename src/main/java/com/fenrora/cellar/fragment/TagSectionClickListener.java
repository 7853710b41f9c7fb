package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.manager.Router;

/**
 * type is the card type given to createTagView, passed unchanged to openJfDetail.
 */
class TagSectionClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;
    final String             type;

    TagSectionClickListener(UserCenterFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Router.getInstance().openJfDetail(type);
    }
}
