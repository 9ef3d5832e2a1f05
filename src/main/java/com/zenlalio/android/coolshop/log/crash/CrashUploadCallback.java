/*
 * Handles the reply to a crash-log upload. A success body containing "true" deletes the owner's
 * saved log so it is not sent again, a failure only logs its code, and caching is turned off.
 */
package com.zenlalio.android.coolshop.log.crash;

import android.util.Log;

import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;

final class CrashUploadCallback extends TextHttpResponseHandler2 {
    final CrashHandler owner;

    CrashUploadCallback(CrashHandler crashhandler) {
        super();
        owner = crashhandler;
    }

    @Override
    public final void onSuccess(String s) {
        // A plain substring check, so a body such as {"success":true} counts as accepted.
        if (s.contains("true")) {
            if (owner.logFile == null || !owner.logFile.exists()) {
                return;
            } else {
                owner.logFile.delete();
            }
        }
    }

    @Override
    public final void onFailure(int i) {
        Log.e("dev", "apklog onFailure==" + i);
    }

    @Override
    public final boolean isCache() {
        return false;
    }
}
