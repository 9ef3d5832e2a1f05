/*
 * Handles the dialog's one button. An already verified APK is installed, with the external-storage
 * copy preferred. Otherwise the listener posts a download notification and starts a new
 * DownloadTask for the activity's ApkInfo on each such click.
 */
package com.android.qikupaysdk.update;

import android.view.View;

final class UpgradeClickListener implements View.OnClickListener {
    private UpgradeActivity activity;

    UpgradeClickListener(UpgradeActivity activity)
    {
      this.activity = activity;
    }

  	public final void onClick(View view) {
  		if (activity.sdcardApkReady) {
  			activity.installApk(activity.sdcardApkPath);
  		} else if (activity.selfApkReady) {
  			activity.installApk(activity.selfApkPath);
  		} else {
  			activity.notificationHelper = new NotificationHelper(activity.context);
  			if (activity.notificationHelper != null) {
  				activity.notificationHelper.showNotification("\u606d\u559c\u4f60\uff0c\u6b63\u5728\u5347\u7ea7\u9177\u652f\u4ed8\uff0c\u8bf7\u7a0d\u7b49\u3002", "");
  			}
  			new DownloadTask(activity, activity, activity.apkInfo).execute(new Integer[0]);
  		}
  	}
  }
