/*
 * Receives download events for the update package, registered by UpdateManager. It shows a toast
 * at the start and logs progress. On status 1 it hands the file at downloadPath to the installer
 * using the current activity.
 */
package com.fenrora.cellar.manager;

import com.lidroid.xutils.util.LogUtils;
import com.fenrora.cellar.util.ToastUtil;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

class DownloadListenerImpl implements UmengDownloadListener {

    final UpdateManager owner;

    DownloadListenerImpl(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void OnDownloadStart() {
        ToastUtil.show("开始下载");
    }

    @Override
    public void OnDownloadUpdate(int percent) {
        LogUtils.v("download progress : " + percent + "%");
    }

    @Override
    public void OnDownloadEnd(int status, String downloadPath) {
        // Any other end status is ignored silently, with no message to the user.
        if (status == 1) {
            // 下载安装新版App
            UmengUpdateAgent.startInstall(UpdateManager.getCurrentActivity(), new File(downloadPath));
        }
    }
}
