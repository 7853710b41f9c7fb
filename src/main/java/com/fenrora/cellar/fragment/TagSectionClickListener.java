package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.manager.Router;

/**
 * tagName is the card type given to createTagView, passed unchanged to openJfDetail.
 */
class TagSectionClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;
    final String             tagName;

    TagSectionClickListener(UserCenterFragment fragment, String tagName) {
        this.fragment = fragment;
        this.tagName = tagName;
    }

    @Override
    public void onClick(View v) {
        Router.getInstance().openJfDetail(tagName);
    }
}
