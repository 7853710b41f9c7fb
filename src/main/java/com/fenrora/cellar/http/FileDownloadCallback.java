/*
 * Receives the result of a file download. On success it logs the saved path and, when showToast is
 * set, shows a toast naming that path. On failure it only logs the message, so the caller gets no
 * error signal.
 */
package com.fenrora.cellar.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.fenrora.cellar.util.AppUtil;

import java.io.File;

final class FileDownloadCallback extends RequestCallBack<File> {
    final boolean showToast;

    FileDownloadCallback(boolean showToast) {
        super();
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(ResponseInfo<File> info) {
        if (showToast) {
            AppUtil.showToast("下载成功,图片保存至" + info.result.getPath());
        }
        LogUtils.d(info.result.getPath());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils.e(msg);
    }
}
