/*
 * Parses the update-check response into manager.updateInfo and turns its update flag into a
 * message for manager.handler. parseUpdateInfo gets the body as UTF-8 bytes together with the
 * installed versionCode. A null result means no update; it sends message 5, the latest-version
 * toast, only when showToastOnLatest is set.
 */
package com.zenlalio.android.coolshop.ui;

import android.util.Log;

import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

final class UpdateCheckResponseHandler extends TextHttpResponseHandler2 {
    final UpdateManager manager;
    final int           versionCode;
    final boolean       showToastOnLatest;

    UpdateCheckResponseHandler(UpdateManager mgr, int code,
            boolean showToast) {
        manager = mgr;
        versionCode = code;
        showToastOnLatest = showToast;
    }

    @Override
    public final void onSuccess(String responseString) {
        try {
            manager.updateInfo = UpdateManager
                    .parseUpdateInfo(new ByteArrayInputStream(responseString
                            .getBytes("utf-8")), versionCode);
        } catch (UnsupportedEncodingException e) {
            // If this catch runs, updateInfo keeps its earlier value and the check below uses that
            // value.
            e.printStackTrace();
        }
        if (manager.updateInfo != null) {
            // Pick the update dialog by the flag the server returned
            switch (manager.updateInfo.getUpdateFlag()) {
                case 0:
                    manager.handler.sendEmptyMessage(3);
                    break;
                case 1:
                    manager.handler.sendEmptyMessage(4);
                    break;
                case 3:
                    manager.handler.sendEmptyMessage(6);
                    break;
            }
        } else if (showToastOnLatest) {
            manager.handler.sendEmptyMessage(5);
        }
    }

    @Override
    public final boolean isCache() {
        return false;
    }

    @Override
    public final void onFailure(int statusCode) {
        Log.e("wzj", "APK_UPDATE_HTTP onFailure statusCode==" + statusCode);
    }
}
