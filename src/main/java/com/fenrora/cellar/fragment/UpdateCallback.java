/*
 * Runs after the Weixin login started by UpdateConfirmListener succeeds. It shows a success toast
 * and reloads the user info through the confirm listener's fragment.
 */
package com.fenrora.cellar.fragment;

import com.fenrora.cellar.http.ApiCallback;

class UpdateCallback extends ApiCallback<String> {

    final UpdateConfirmListener parent;

    UpdateCallback(UpdateConfirmListener confirmListener) {
        parent = confirmListener;
    }

    @Override
    public void onSuccess(String data) {
        parent.fragment.showToast("更新成功");
        parent.fragment.loadUserInfo();
    }
}
