/*
 * Observer that receives tasks only after the manager has filtered them to 2xx status. For a
 * TYPE_APK task it posts what 1 to UpgradeHandler at once and what 2 after 1500 ms; what 2
 * triggers the install. A TYPE_PATCH task posts what 3 after 1500 ms, and any other type posts
 * nothing.
 */
package com.zenlalio.appdata.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 升级通知
 * <p>
 * 下载完成安装包
 */
public final class UpgradeNotifier implements DownloadObserver {

    Context context;

    /**
     * Bound to the constructing thread's Looper, so messages run on that thread; that is the main
     * thread when DownloadService.onCreate builds this notifier.
     */
    private Handler handler = new UpgradeHandler(this);

    /**
     * Sole constructor
     */
    public UpgradeNotifier(Context paramContext) {
        this.context = paramContext;
    }

    @Override
    public final void onDownloadChanged(DownloadTask paramDownloadTask) {

        if (paramDownloadTask.getEntry().type == DownloadEntry.TYPE_APK) {// 下载APK

            Message localMessage = Message.obtain();
            localMessage.obj = paramDownloadTask;
            localMessage.what = 1;
            handler.sendMessage(localMessage);

            Message localMessage2 = Message.obtain();
            localMessage2.obj = paramDownloadTask;
            localMessage2.what = 2;
            handler.sendMessageDelayed(localMessage2, 1500L);
        } else if (paramDownloadTask.getEntry().type == DownloadEntry.TYPE_PATCH) {
            Message localMessage = Message.obtain();
            localMessage.obj = paramDownloadTask;
            localMessage.what = 3;
            handler.sendMessageDelayed(localMessage, 1500L);
        }
    }

}
