/*
 * Close-button handler for a TitleBar, which may sit on an activity or on a fragment; it closes
 * whichever host the bar reports.
 */
package com.fenrora.cellar.module;

import android.view.View;

/**
* 标题栏的点击处理
* */
class CloseHostClickListener implements View.OnClickListener {
    final TitleBar titleBar;

    CloseHostClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        // An activity host is finished; otherwise the call goes to the fragment's close() instead of
        // finishing its activity.
        if (titleBar.hasActivity()) {
            titleBar.getActivity().finish();
        } else {
            titleBar.getFragment().close();
        }
    }
}
