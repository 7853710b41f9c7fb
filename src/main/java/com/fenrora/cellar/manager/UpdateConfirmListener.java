/*
 * Runs when the user confirms the update dialog shown by UpdateResponseListener, and holds the
 * UpdateResponse that dialog described. If UmengUpdateAgent.downloadedFile finds a package already
 * downloaded for that response, it installs it at once. Otherwise it starts a download, whose
 * events go to the DownloadListenerImpl registered by UpdateManager.
 */
package com.fenrora.cellar.manager;

import com.fenrora.cellar.view.AlertDialogs;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

class UpdateConfirmListener implements AlertDialogs.ConfirmListener {
    final UpdateResponseListener owner;
    final UpdateResponse updateInfo;

    UpdateConfirmListener(UpdateResponseListener owner, UpdateResponse updateInfo) {
        this.owner = owner;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onConfirm() {

        // 如果安装包文件存在，则不进行下载而直接安装
        File file = UmengUpdateAgent.downloadedFile(UpdateManager.getCurrentActivity(), updateInfo);
        // A non-null file skips the network entirely, so confirming twice for the same response
        // does not download twice.
        if (file != null) {
            UmengUpdateAgent.startInstall(UpdateManager.getCurrentActivity(), file);
        }

        // 开始下载
        else {
            UmengUpdateAgent.startDownload(UpdateManager.getCurrentActivity(), updateInfo);
            UmengUpdateAgent.f(UpdateManager.getCurrentActivity(), updateInfo);
        }
    }
}
