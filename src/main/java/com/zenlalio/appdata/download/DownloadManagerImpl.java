/*
 * Process-wide download manager. It turns an UpgradeItem into a DownloadEntry and records it
 * through a DownloadStoreImpl repository. It then drives DownloadService with Intents:
 * add_to_download for new work and resume_download for an existing id. It also holds the observer
 * list that DownloadTask progress and status changes are broadcast to. The single instance is
 * normally obtained through DownloadManagers.getOrCreateManager and keeps the Context it was first
 * given.
 */
package com.zenlalio.appdata.download;

import android.content.Context;
import android.content.Intent;

import com.zenlalio.appdata.upgrade.model.UpgradeItem;
import com.zenlalio.appdata.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 下载管理实现类
 */
public final class DownloadManagerImpl implements DownloadManager {

    /**
     * Created on the first getInstance call; later calls ignore their context argument and return
     * this same object.
     */
    private static DownloadManagerImpl instance;

    public Context context;

    /** 监听者 */
    private ArrayList observers;

    /** 下载控制 */
    private DownloadRepository repository;

    private DownloadManagerImpl(Context context) {
        this.context = context;
        observers = new ArrayList();
        repository = new DownloadStoreImpl(this);
    }

    /**
     * 获取一个下载管理实例
     *
     * @param context Context
     */
    public static DownloadManagerImpl getInstance(Context context) {

        if (instance == null) {
            instance = new DownloadManagerImpl(context);
        }

        return instance;
    }

    /**
     * 恢复下载
     *
     * @param paramInt id
     */
    private void resumeDownload(int paramInt) {
        // DownloadService acts on this only if the id is still in its pendingTasks map and storage
        // is available; otherwise the Intent changes nothing.
        Intent localIntent = new Intent(context, DownloadService.class);
        localIntent.setAction("resume_download");
        localIntent.putExtra("download_id", paramInt);
        context.startService(localIntent);
    }

    /**
     * 启动下载服务
     */
    private void startDownloadService(DownloadEntry downloadentry) {
        downloadentry.isEnabled();

        Intent intent = new Intent(context , DownloadService.class);

        intent.setAction("add_to_download");

        // The whole entry travels as a Serializable extra, and DownloadService builds the
        // DownloadTask from it.
        intent.putExtra("download_entry" , downloadentry);

        context.startService(intent);
    }

    /**
     * 获取所有任务
     */
    @Override
    public final ArrayList getAllTasks() {
        return repository.loadSaved();
    }

    /**
     * 通知DownloadObserver，下载状态改变
     */
    @Override
    public final synchronized void notifyObservers(DownloadTask downloadtask) {
        // Observers are called only when the task status is in the 2xx success range. Running,
        // paused and queued updates therefore stop here. The method shares its lock with
        // addObserver, so the list cannot change during iteration.
        Logger.info("upgrade", "notifyObservers");
        Iterator iterator = observers.iterator();

        while (iterator.hasNext()) {
            DownloadObserver downloadobserver = (DownloadObserver) iterator.next();
            if (DownloadTask.isSuccessCode(downloadtask.getStatus())) {
                downloadobserver.onDownloadChanged(downloadtask);
            }
        }
    }

    /**
     * 获取下载控制
     */
    @Override
    public final DownloadRepository getRepository() {
        return repository;
    }

    /**
     * 添加监听者
     */
    @Override
    public final synchronized void addObserver(DownloadObserver downloadobserver) {
        observers.add(downloadobserver);
    }

    /**
     * 启动APK升级
     */
    public final void downloadApk(UpgradeItem ui) {

        // Type 2 is TYPE_APK, so UpgradeNotifier will schedule an install when this task reports
        // success.
        DownloadEntry downloadentry = new DownloadEntry(2);

        downloadentry.disable();

        downloadentry.setName(ui.description);

        // Fields are copied from the UpgradeItem as assigned below. The packageName set here is
        // the key that removeByName and findByName later match on.
        downloadentry.packageName = ui.versionText;

        downloadentry.setVersion(ui.packageName);

        downloadentry.packageAlias = ui.packageName;

        downloadentry.size = ui.versionCode;

        downloadentry.url = ui.apkUrl;

        downloadentry.md5 = ui.appName;

        downloadentry.versionCode = ui.minSdk;

        downloadentry.upgradeInfo = ui;

        downloadentry.totalSize = ui.fileSize;

        downloadentry.markReady();

        downloadentry.flags = 1;

        int i;

        try {
            DownloadResult downloadResult = repository.insert(downloadentry);

            // The insert result picks the action. State 0 starts a new download; 1 removes the old
            // record by packageName through the global manager and then starts again; 2 resumes
            // the existing download id; any other state does nothing.
            i = downloadResult.getState();

            switch (i) {
                default:
                    break;

                case 0:
                    startDownloadService(downloadentry);
                    Logger.info("h_update", "Download statue is DownloadProvider.DOWNLOAD");
                    break;

                case 1:
                    DownloadManagers.getManager().removeByName(downloadentry.packageName);
                    startDownloadService(downloadentry);
                    break;

                case 2:
                    downloadentry.isEnabled();
                    resumeDownload(downloadResult.getDownloadId());
                    break;
            }

        } catch (Exception e) {
            // Repository or service failures are only printed, so the caller gets no return value
            // or exception either way.
            e.printStackTrace();
        }


        Logger.info("h_update", "DownloadManagerImpl downloadApk :" + ui.versionText);
    }

    /**
     * 移除任务
     */
    @Override
    public final void removeByName(String s) {
        repository.removeByUrl(s);
    }

    /**
     * 找寻任务
     * <p>
     * key是App的包名
     */
    public final DownloadTask findByName(String s) {

        // Scans repository.getAll() in order and returns the first task whose entry packageName
        // equals the argument, ignoring case. Returns null when none matches.
        Iterator iterator = repository.getAll().iterator();

        do {
            if (!iterator.hasNext()) {
                break;
            }

            DownloadTask downloadtask = (DownloadTask) iterator.next();

            if (downloadtask.getEntry().packageName.equalsIgnoreCase(s)) {
                return downloadtask;
            }

        } while (true);


        return null;
    }

    /**
     * 恢复等待网络的任务
     */
    @Override
    public final void resumePending() {

        try {
            // Reads the task list through DownloadManagers.getManager(), so the global manager
            // must already exist. Only tasks with status 195 get a resume Intent. An exception is
            // printed and ends the loop early.
            ArrayList arraylist = DownloadManagers.getManager().getAllTasks();

            if (arraylist != null && arraylist.size() > 0) {

                int k = arraylist.size();

                for (int l = 0; l < k; l++) {
                    DownloadTask localDownloadTask = (DownloadTask) arraylist.get(l);
                    if ((localDownloadTask != null) && (localDownloadTask.getStatus() == 195))

                        resumeDownload(localDownloadTask.getId());

                    else if ((localDownloadTask != null) && (localDownloadTask.getStatus() == 495))
                        localDownloadTask.getId();
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }

}
