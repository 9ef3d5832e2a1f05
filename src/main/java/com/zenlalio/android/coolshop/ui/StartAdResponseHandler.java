/*
 * Handles the start-screen ad response and decides whether to fetch a new loading image. The body
 * must begin with "{"; the text between its last "/" and its last "." is read as the image version
 * and compared with the code name passed in. A new version with a non-empty startAdUrl goes to
 * UpdateManager.downloadLoadingImage. An empty body, an empty URL, or a body with no "/" or no "."
 * resets the "loading" preferences to an empty version and length "0". Responses are never cached.
 */
package com.zenlalio.android.coolshop.ui;

import android.util.Log;

import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import org.json.JSONObject;

final class StartAdResponseHandler extends TextHttpResponseHandler2 {
    final UpdateManager manager;
    final String        currentCodeName;

    StartAdResponseHandler(UpdateManager mgr, String codeName) {
        manager = mgr;
        currentCodeName = codeName;
    }

    @Override
    public final void onSuccess(String responseString) {
        // Checked first so that substring(0, 1) below never runs on an empty string.
        if (responseString.equals("")) {
            PrefsUtil.putString(manager.activity, "loading",
                    "version", "");
            PrefsUtil.putString(manager.activity, "loading",
                    "length", "0");
        } else {
            if (responseString.substring(0, 1).equals("{")) {
                if (responseString.lastIndexOf("/") >= 0
                        && responseString.lastIndexOf(".") >= 0) {
                    // Example: for {"startAdUrl":"img/v7.png"} the last "/" comes just before v7
                    // and the last "." just before png, giving "v7".
                    String version = responseString.substring(
                            responseString.lastIndexOf("/") + 1,
                            responseString.lastIndexOf("."));
                    // When the versions match, the preferences and the image are left untouched.
                    if (currentCodeName.equals(version)) {

                    } else {

                        try {
                            // A parse failure, or a missing or non-string startAdUrl, throws and
                            // is swallowed below, which leaves the preferences unchanged.
                            JSONObject startAd = new JSONObject(
                                    responseString);
                            String downloadLoadingPageUrl = (String) startAd
                                    .get("startAdUrl");
                            if (downloadLoadingPageUrl.equals("")) {
                                PrefsUtil.putString(
                                        manager.activity,
                                        "loading",
                                        "version", "");
                                PrefsUtil.putString(
                                        manager.activity,
                                        "loading",
                                        "length", "0");
                            } else {
                                UpdateManager.downloadLoadingImage(manager, downloadLoadingPageUrl,
                                        version);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    PrefsUtil.putString(manager.activity, "loading",
                            "version", "");
                    PrefsUtil.putString(manager.activity, "loading",
                            "length", "0");
                }
            }
        }
    }

    @Override
    public final boolean isCache() {
        return false;
    }

    @Override
    public final void onFailure(int statusCode) {
        Log.e("wzj", "APK_LOADING_PAGE onFailure=" + statusCode);
    }
}
