package com.fenrora.cellar.manager;

import com.lidroid.xutils.util.LogUtils;
import com.fenrora.cellar.util.ToastUtil;
import com.umeng.update.b_2;
import com.umeng.update.c;

import java.io.File;

class DownloadListenerImpl implements b_2 {

    final UpdateManager owner;

    DownloadListenerImpl(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        ToastUtil.show("开始下载");
    }

    @Override
    public void a(int percent) {
        LogUtils.v("download progress : " + percent + "%");
    }

    @Override
    public void a(int status, String downloadPath) {
        if (status == 1) {
            // 下载安装新版App
            c.a(UpdateManager.getCurrentActivity(), new File(downloadPath));
        }
    }
}
