/*
 * Connects the user center's pull-down scroll view to UserCenterFragment.loadUserInfo, so each
 * pull starts a new user-info request.
 */
package com.fenrora.cellar.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the user center down reloads the user info; UserInfoCallback ends the refresh.
 */
class UserRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final UserCenterFragment fragment;

    UserRefreshListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.loadUserInfo();
    }
}
