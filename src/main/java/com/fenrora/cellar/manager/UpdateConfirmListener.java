package com.fenrora.cellar.manager;

import com.fenrora.cellar.view.AlertDialogs;
import com.umeng.update.c;
import com.umeng.update.o;

import java.io.File;

class UpdateConfirmListener implements AlertDialogs.ConfirmListener {
    final UpdateResponseListener owner;
    final o updateInfo;

    UpdateConfirmListener(UpdateResponseListener owner, o updateInfo) {
        this.owner = owner;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onConfirm() {

        // 如果安装包文件存在，则不进行下载而直接安装
        File file = c.c(UpdateManager.getCurrentActivity(), updateInfo);
        if (file != null) {
            c.a(UpdateManager.getCurrentActivity(), file);
        }

        // 开始下载
        else {
            c.b(UpdateManager.getCurrentActivity(), updateInfo);
            c.f(UpdateManager.getCurrentActivity(), updateInfo);
        }
    }
}
