/*
 * When the channel card's name row is clicked, opens the JfActivity detail for
 * JfActivity.channelType. UserCenterFragment.createTagView wires this listener.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.activity.JfActivity;
import com.fenrora.cellar.manager.Router;

class ChannelTagClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    ChannelTagClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Router.getInstance().openJfDetail(JfActivity.channelType);
    }
}
