/*
 * Reports to the upgrade server, on its own thread, that a resource for one package was
 * downloaded. run assembles an envelope holding a request id, a protocol version and the
 * DeviceInfo JSON. It adds a data block drawn from UpgradePrefs, StorageUpgrade and the package's
 * signature, encrypts the whole text with CryptoUtil and posts it through JsonHttpClient. Callers
 * construct it with a Context and a package name and then start it; the response is not used.
 */
package com.zenlalio.appdata.upgrade;

import android.content.Context;

import com.zenlalio.appdata.util.AppSignatures;
import com.zenlalio.appdata.util.CryptoUtil;
import com.zenlalio.appdata.util.Logger;
import com.zenlalio.appdata.upgrade.net.JsonHttpClient;

import org.json.JSONObject;

final class ReportDownloadThread extends Thread {
    private final Context context;
    private final String packageName;

    ReportDownloadThread(final Context context, final String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        try {
            final JSONObject jsonObject1 = new JSONObject();
            // The current time in milliseconds serves as the request id, so two reports made in
            // the same millisecond share an id.
            jsonObject1.put("id", System.currentTimeMillis());
            jsonObject1.put("version", "2.01");
            jsonObject1.put("deviceInfo", DeviceInfo.create(this.context).toJson());
            final JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("packagename", this.packageName);
            jsonObject2.put("sId", "1");
            // Both preference values default to empty strings when nothing has been saved under
            // their keys.
            jsonObject2.put("resname", UpgradePrefs.getResName(this.context));
            jsonObject2.put("versionname", UpgradePrefs.getVersionName(this.context));
            jsonObject2.put("oldversionname", StorageUpgrade.getOldVersionName(this.context, this.packageName));
            jsonObject2.put("signature", AppSignatures.getSignature(this.context, this.packageName));
            jsonObject2.put("category", "1");
            jsonObject1.put("data", jsonObject2);
            Logger.info("h_update", "repDownloadResSucNew = " + jsonObject1.toString());
            // The return value of post is discarded; the exceptions post throws on a timeout or an
            // unknown host land in the catch below.
            JsonHttpClient.post("resapi/API/repDownResSucNew?key=1", CryptoUtil.encrypt(jsonObject1.toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
