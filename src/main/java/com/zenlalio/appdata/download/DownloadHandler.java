/*
 * Receives the messages DownloadThread posts to this handler. Message 101 only asks the service to
 * log its active tasks. Message 102 arrives at the end of every run, whether it succeeded or
 * failed. It passes the task back to the service and sets "ds" to "true" in the upgrade
 * preferences, whatever the task's final status.
 */
package com.zenlalio.appdata.download;

import android.os.Handler;
import android.os.Message;

import com.zenlalio.appdata.upgrade.UpgradePrefs;
import com.zenlalio.appdata.util.Logger;

/**
 * 处理 DownloadThread 发来的进度消息(101)和完成消息(102)
 */
final class DownloadHandler extends Handler {
  final DownloadService service;

  DownloadHandler(DownloadService sevice) {
    this.service = sevice;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 101:
        service.logActiveTasks();
        break;
      //升级安装包下载完成
      case 102:
        Logger.debug("h_update", "DownloadService 102");

        DownloadTask newCompleteTask = (DownloadTask) msg.obj;
        service.onTaskUpdated(newCompleteTask);

        UpgradePrefs.saveValue(service, "ds", "true");
        Logger.debug("h_update", "DownloadService set download status is true");
        break;
    }
  }
}
