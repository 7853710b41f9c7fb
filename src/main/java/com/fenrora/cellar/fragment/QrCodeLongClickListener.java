/*
 * Saves the user's QR code on a long press, using the url last stored by QrCodeCallback both as
 * the source and for the file name.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.http.ApiEndpoints;
import com.fenrora.cellar.http.HttpApi;

/**
 * A long press on the QR code (shown once QrCodeCallback has its url in qrCodeUrl) saves it under
 * HttpApi.saveDir with the file name of its url; the download tells where it went.
 */
class QrCodeLongClickListener implements View.OnLongClickListener {

    final UserCenterFragment fragment;

    QrCodeLongClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        HttpApi.downloadFile(fragment.qrCodeUrl, ApiEndpoints.getPathSuffix(fragment.qrCodeUrl), true);
        // True consumes the press, so no ordinary click follows it.
        return true;
    }
}
