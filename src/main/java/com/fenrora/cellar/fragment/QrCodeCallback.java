/*
 * Handles the user center's QR-code request: on success it stores the returned url, loads its
 * image and reveals the overlay.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.http.ApiEndpoints;
import com.fenrora.cellar.manager.ImageLoader;

/**
 * Gets the url of the user's QR code, keeps it for the long-press save and shows the code over
 * the user center.
 */
class QrCodeCallback extends ApiCallback<String> {

    final UserCenterFragment fragment;

    QrCodeCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        // The raw url is kept, not the resolved one, because QrCodeLongClickListener downloads
        // from it and names the file after it.
        fragment.qrCodeUrl = data;
        ImageLoader.getInstance().displayImage(fragment.qrCodeView, ApiEndpoints.resolveUrl(data));
        fragment.qrCodeBackground.setVisibility(View.VISIBLE);
    }
}
