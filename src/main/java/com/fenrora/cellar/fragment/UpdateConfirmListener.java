/*
 * When the update dialog from UserCenterFragment is confirmed, starts a Weixin login through
 * ShareManager. Its success is handled by UpdateCallback, which shows a toast and reloads the user
 * info.
 */
package com.fenrora.cellar.fragment;

import com.fenrora.cellar.manager.ShareManager;
import com.fenrora.cellar.view.AlertDialogs;

class UpdateConfirmListener implements AlertDialogs.ConfirmListener {

    final UserCenterFragment fragment;

    UpdateConfirmListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ShareManager.getInstance().loginWeixin(new UpdateCallback(this));
    }
}
