/*
 * Receives a binary HTTP download and passes the whole byte array, with the file name given at
 * construction, to UpdateManager.saveApkFile; a failed request is dropped without any action.
 */
package com.zenlalio.android.coolshop.ui;

import com.zenlalio.android.coolshop.http.BinaryHttpResponseHandler;

final class ApkDownloadResponseHandler extends BinaryHttpResponseHandler {
    final UpdateManager manager;
    final String        fileName;

    ApkDownloadResponseHandler(UpdateManager mgr, String path) {
        manager = mgr;
        fileName = path;
    }

    @Override
    public final void onSuccess(byte[] binaryData) {
        manager.saveApkFile(binaryData, fileName);
    }

    @Override
    public final void onFailure(int i) {
    }
}
