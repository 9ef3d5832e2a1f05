/*
 * Android service that runs downloads as a bounded queue. Tasks wait in pendingTasks in insertion
 * order and move to activeTasks when started, up to maxConcurrent at a time. Commands arrive
 * through onStart as the Intent actions add_to_download, pause_download and resume_download. After
 * a task's status changes, onTaskUpdated removes it from activeTasks. It re-queues the task unless
 * it succeeded or has status 490, persists it and fills free slots. One UpgradeNotifier is shared
 * with the DownloadManager so successful APK downloads reach it.
 */
package com.zenlalio.appdata.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import com.zenlalio.appdata.download.util.FileNames;
import com.zenlalio.appdata.upgrade.NetworkReceiver;
import com.zenlalio.appdata.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 服务主类
 */
public class DownloadService extends Service {

    /**
     * Set only at the end of a successful onCreate and cleared in onDestroy; it stays null if
     * onCreate throws before then.
     */
    private static DownloadService instance = null;


    /**
     * 管理
     */
    private DownloadRepository taskRepository;

    /** 下载通知图标 */
    public static Bitmap notificationIcon = null;

    /** 设置的可以同时下载的任务数，默认5个 */
    private int maxConcurrent = 5;

    /** 通知管理器 */
    private NotificationManager notificationManager = null;

    /** 下载任务队列的待下载列表 */
    private final LinkedHashMap pendingTasks = new LinkedHashMap();

    /** 下载任务队列的活跃列表 */
    private final HashMap activeTasks = new HashMap();

    /** 任务队列的完成的列表 */
    private final LinkedHashMap finishedTasks = new LinkedHashMap();

    /** handler */
    private Handler handler;

    private Context context;

    /**
     * Registered with the global manager in onCreate and also set on each incoming entry, so this
     * single notifier receives the success notifications.
     */
    private DownloadObserver upgradeObserver;

    public int defaultId = 32322232;

    private NetworkReceiver networkReceiver;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();

            context = this;

            networkReceiver = new NetworkReceiver();

            IntentFilter localIntentFilter = new IntentFilter();

            localIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            // Registered here and unregistered in onDestroy, where the field is nulled so a second
            // onDestroy skips unregistering.
            registerReceiver(networkReceiver , localIntentFilter);

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // getOrCreateManager has to run before the getManager() call below.
            // DownloadTask.isRunnable also relies on DownloadManagers.getAppContext, which is only
            // set once the manager is created.
            taskRepository = DownloadManagers.getOrCreateManager(context).getRepository();

            upgradeObserver = new UpgradeNotifier(context);

            DownloadManagers.getManager().addObserver(upgradeObserver);

            handler = new DownloadHandler(this);

            // Saved tasks go back into pendingTasks only, keyed by id and with their stored
            // status. They start later, when startPendingTasks runs and isRunnable accepts them:
            // status 190, or 195 while connected.
            ArrayList arraylist = taskRepository.loadSaved();

            if ((arraylist != null) && (arraylist.size() > 0)) {

                for (int i = 0; i < arraylist.size(); i++) {

                    DownloadTask localDownloadTask = (DownloadTask) arraylist.get(i);

                    pendingTasks.put(Integer.valueOf(localDownloadTask.getId()) , localDownloadTask);
                }
            }

            DownloadService.instance = this;

        } catch (Exception ex) {
            // A failure leaves every field after the failing step, such as handler or
            // taskRepository, unset, and it is only logged.
            ex.printStackTrace();
            Logger.error("DownloadService" , "onCreate():" + ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // notificationIcon is static, so it is recycled and set to null here; otherwise a later
        // service instance would find an already-recycled bitmap.
        if ((DownloadService.notificationIcon != null) && (!DownloadService.notificationIcon.isRecycled())) {
            DownloadService.notificationIcon.recycle();
            DownloadService.notificationIcon = null;
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        try {
            // Every saved task is passed to pauseDownload. That call only affects ids still in
            // activeTasks that are neither paused nor already successful.
            ArrayList localArrayList = taskRepository.loadSaved();
            if (localArrayList != null) {
                Iterator localIterator = localArrayList.iterator();
                for (; ; ) {
                    if (!localIterator.hasNext()) {
                        break;
                    }
                    DownloadTask localDownloadTask = (DownloadTask) localIterator.next();
                    pauseDownload(localDownloadTask.getId());
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent paramIntent, int paramInt) {
        Bitmap localBitmap = null;

        super.onStart(paramIntent, paramInt);

        if (paramIntent != null) {
            try {
                String str = paramIntent.getAction();

                if ("add_to_download".equals(str)) {
                    DownloadEntry downloadentry = (DownloadEntry) paramIntent.getSerializableExtra("download_entry");

                    if (downloadentry.isFlagged()) {
                        localBitmap = BitmapFactory.decodeFile(downloadentry.getFilePath());
                    }

                    downloadentry.setThumbnail(localBitmap);

                    if (downloadentry.hasLocalIcon()) {
                        downloadentry.setIconBitmap(BitmapFactory.decodeFile(downloadentry.getLocalPath()));
                    }

                    downloadentry.setObserver(upgradeObserver);

                    try {
                        // The Intent start id becomes the task's startMode, and the save path is
                        // the entry's temp path.
                        DownloadTask downloadtask = new DownloadTask(downloadentry, downloadentry.getTempPath(), paramInt);

                        // taskRepository is null here only if onCreate failed before setting it.
                        // If the global manager was never created, getRepository throws, and the
                        // outer catch prints it.
                        if (taskRepository == null) {
                            taskRepository = DownloadManagers.getManager().getRepository();
                        }

                        // The task is stored before queueDownload, which keys both maps by
                        // getId().
                        taskRepository.add(downloadtask);

                        queueDownload(downloadtask);

                    } catch (Exception localException1) {
                        localException1.printStackTrace();
                    }
                } else if ("pause_download".equals(str)) {

                    // A missing extra yields id 0.
                    int i = paramIntent.getIntExtra("download_id", 0);

                    pauseDownload(i);

                } else if ("resume_download".equals(str)) {

                    int j = paramIntent.getIntExtra("download_id", 0);

                    Context localContext = this;

                    // Without storage the resume request is dropped without any log.
                    if (!FileNames.hasStorage(localContext))

                        return;

                    DownloadTask localDownloadTask = null;

                    // Only a task waiting in pendingTasks can be resumed; an id that is active, or
                    // unknown, is ignored.
                    if (pendingTasks.get(Integer.valueOf(j)) != null) {
                        localDownloadTask = (DownloadTask) pendingTasks.get(Integer.valueOf(j));
                    } else {
                        localDownloadTask = null;
                    }

                    if (localDownloadTask != null) {
                        Logger.info("DownloadService" , "resumeDownload id:" + j);
                        // Pause state 0 and status 190 make isRunnable true, so the task starts if
                        // a slot is free.
                        localDownloadTask.setPauseState(0);
                        localDownloadTask.setStatus(190);
                        startPendingTasks();
                    }

                }

            } catch (Exception localException2) {
                // Both exceptions and errors are caught, so a malformed Intent is only printed and
                // the service keeps running.
                localException2.printStackTrace();
            } catch (Error localError) {
                localError.printStackTrace();
            }
        }

    }

    /**
     * 下载队列
     *
     * @param downlodtask 下载任务
     */
    private synchronized void queueDownload(DownloadTask downlodtask) {
        // A duplicate id is ignored. A new id is marked 190 (queued) and scheduling is tried right
        // away.
        if (!pendingTasks.containsKey(downlodtask.getId())) {
            pendingTasks.put(downlodtask.getId(), downlodtask);
            downlodtask.setStatus(190);
            startPendingTasks();
        }
    }

    /**
     * 开启任务
     */
    private synchronized void startPendingTasks() {

        // Walks pending ids in insertion order while fewer than maxConcurrent tasks are active. A
        // runnable task gets status 192, is reported to the manager and starts its thread, and its
        // id moves to activeTasks; non-runnable tasks are skipped and stay pending. Started ids
        // are removed after the loop, because removing during keySet iteration would throw
        // ConcurrentModificationException. Example: with 4 active and three runnable pending, only
        // the first pending id starts, and the loop stops at 5 active.
        Iterator iterator = pendingTasks.keySet().iterator();

        ArrayList arraylist = new ArrayList();

        while (activeTasks.size() < maxConcurrent && iterator.hasNext()) {
            int i = ((Integer) iterator.next()).intValue();

            DownloadTask downloadtask = (DownloadTask) pendingTasks.get(Integer.valueOf(i));

            if (downloadtask.isRunnable()) {
                downloadtask.setStatus(192);
                DownloadManagers.getManager().notifyObservers(downloadtask);
                downloadtask.start(handler, context);
                arraylist.add(Integer.valueOf(i));
                activeTasks.put(Integer.valueOf(i), pendingTasks.get(Integer.valueOf(i)));
                logActiveTasks();
                Logger.info("h_update", "started download for : " + i);
            }
        }
        Iterator iterator1 = arraylist.iterator();

        while (iterator1.hasNext()) {
            int j = ((Integer) iterator1.next()).intValue();
            pendingTasks.remove(Integer.valueOf(j));
        }
    }

    /**
     * 取消通知
     *
     * @param paramInt 通知的id
     */
    private void cancelNotification(int paramInt) {
        if (notificationManager != null)
            notificationManager.cancel(paramInt);
    }

    /**
     * 查看存活的任务
     */
    final void logActiveTasks() {
        try {
            // Joins the names of all active tasks with 、. Any exception, such as one from a task
            // without an entry, is passed to Logger.error.
            int j = activeTasks.size();

            if (j > 0) {
                Iterator iterator = activeTasks.values().iterator();

                String s1 = "";
                for (; iterator.hasNext(); ) {

                    DownloadTask downloadtask = (DownloadTask) iterator.next();

                    s1 = (new StringBuilder(String.valueOf(s1))).append(downloadtask.getEntry().name).append("、").toString();

                }

                if (s1.endsWith("、"))
                    return;

            }

        } catch (Exception ex) {
            Logger.error(String.valueOf(ex), "");
        }
    }

    /**
     * 暂停下载
     *
     * @param paramInt 任务id
     */
    private void pauseDownload(int paramInt) {
        // Only tasks in activeTasks can be paused, so a pending task is left as is. A task already
        // in pause state 1 or already in the 2xx range is skipped. The method does not stop the
        // thread itself: it sets pause state 1 and status 193 and cancels the notification whose
        // id equals the task id.
        DownloadTask localDownloadTask = (DownloadTask) activeTasks.get(paramInt);

        if ((localDownloadTask != null) && (localDownloadTask.getPauseState() != 1) && (!DownloadTask.isSuccessCode(localDownloadTask.getStatus()))) {
            Logger.info("DownloadService" , "pauseDownload id:" + paramInt);
            localDownloadTask.setPauseState(1);
            localDownloadTask.setStatus(193);
            cancelNotification(paramInt);
        }
    }

    /**
     * 任务状态更新后调用：移出活跃列表并继续调度待下载任务
     *
     * @param paramDownloadTask 下载任务
     */
    public final synchronized void onTaskUpdated(DownloadTask paramDownloadTask) {
        // The task always leaves activeTasks. It goes back to pendingTasks unless its status is
        // 2xx or 490. For example, status 193 after a pause re-queues the task, but isRunnable
        // keeps rejecting it until resume_download resets its state.
        activeTasks.remove(Integer.valueOf(paramDownloadTask.getId()));
        if (!DownloadTask.isSuccessCode(paramDownloadTask.getStatus()) && paramDownloadTask.getStatus() != 490)
            pendingTasks.put(Integer.valueOf(paramDownloadTask.getId()), paramDownloadTask);

        // The task is persisted on every update, whether it succeeded or not.
        taskRepository.update(paramDownloadTask);
        logActiveTasks();

        if (DownloadTask.isSuccessCode(paramDownloadTask.getStatus()))
            cancelNotification(paramDownloadTask.getId());

        // The slot just freed is refilled at once from pendingTasks.
        startPendingTasks();

        // Once both maps are empty, this wakes any thread waiting on the service's monitor;
        // calling it is legal because the method holds that monitor.
        if ((activeTasks.size() == 0) && (pendingTasks.size() == 0))
            notifyAll();
    }


}
