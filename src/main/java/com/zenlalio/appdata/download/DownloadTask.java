/*
 * Runtime state of one download: its entry, id, status code, downloaded byte count, pause state
 * and save path. start() hands the task to a new DownloadThread. Byte-count changes and
 * notifyStatus(true) are forwarded to the global DownloadManager's notifyObservers. Status codes
 * follow one scheme across the service: 190 queued, 192 started, 193 paused, 195 waiting for a
 * network connection, and 200–299 success.
 */
package com.zenlalio.appdata.download;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.zenlalio.appdata.download.database.DownloadContract;
import com.zenlalio.appdata.util.AppDataHelper;

/**
 * 下载任务
 */
public final class DownloadTask {

    /** 任务id */
    private int id;

    /** 任务状态 */
    private int status;

    /** 已下载字节数 */
    private long totalBytes;

    /** 文件存储路径 */
    private String savePath;

    /** 任务优先级 */
    private int priority;

    /**
     * pauseDownload sets 1 and resume_download sets 0; isRunnable rejects both 1 and 2.
     */
    private int pauseState;

    /** startMode */
    private int startMode;

    /**
     * Looked up from DownloadManagers.getManager() at the first notification, so a task built
     * before the manager exists can still find it later.
     */
    private DownloadManager observer = null;

    private DownloadThread downloadThread;

    /** 下载成功状态码 */
    public static boolean isSuccessCode(int code) {

        // Half-open range: 200 through 299 count as success, 300 does not.
        if ((code >= 200) && (code < 300))
            return true;

        return false;
    }

    public DownloadTask() {
    }

    /**
     * startMode receives the service's start id; the id stays 0 until setId is called.
     */
    public DownloadTask(DownloadEntry downloadentry, String s, int startMode) {
        this.entry = downloadentry;

        this.savePath = s;

        this.startMode = startMode;
    }

    /**
     * 获取DownloadEntry
     */
    public final DownloadEntry getEntry() {
        return entry;
    }

    /**
     * 设置下载的字节
     *
     * @param paramLong 已下载字节数
     */
    public final void setDownloadedBytes(long paramLong) {

        // Observers are notified only when the count actually changes and the computed progress is
        // not 100. For example, with totalSize 1000, 999 bytes gives 99 and notifies, while 1000
        // bytes gives 100 and does not. The manager then passes the task on only for 2xx statuses.
        long l = totalBytes;

        totalBytes = paramLong;

        if (totalBytes != l) {

            if (observer == null) {
                observer = DownloadManagers.getManager();
            }

            if ((observer != null) && (getProgress() != 100)) {
                observer.notifyObservers(this);
            }
        }
    }

    /**
     * 启动
     */
    public final void start(Handler paramHandler, Context paramContext) {
        // Each call creates and starts a new DownloadThread and replaces the reference to any
        // earlier one.
        downloadThread = new DownloadThread(this, paramHandler, ProgressListener.create(paramContext), paramContext);
        downloadThread.start();
    }

    /** 在请求下载的时候会设置 */
    private DownloadEntry entry;

    /**
     * 设置DownloadEntry
     *
     * @param paramThumb DownloadEntry
     */
    public final void setEntry(DownloadEntry paramThumb) {
        this.entry = paramThumb;
    }

    /**
     * 设置修改路径
     */
    public final void setSavePath(String str) {
        this.savePath = str;
    }

    /**
     * 通知任务状态更改
     */
    public final void notifyStatus(boolean paramBoolean) {

        // false does nothing. true notifies the manager, which forwards the task to observers only
        // for 2xx statuses.
        if (paramBoolean) {
            if (this.observer == null) {
                this.observer = DownloadManagers.getManager();
            }

            if (this.observer != null) {
                this.observer.notifyObservers(this);
            }
        }
    }

    /**
     * 获取存储的路径
     */
    public final String getSavePath() {
        return savePath;
    }

    /**
     * 设置状态
     */
    public final void setStatus(int paramInt) {
        status = paramInt;
    }

    /**
     * 获取状态
     */
    public final int getStatus() {
        return status;
    }

    /**
     * 设置id
     */
    public final void setId(int paramInt) {
        this.id = paramInt;
    }

    /**
     * 获取进度
     */
    public final int getProgress() {

        // A totalSize of 0 returns 0 and avoids division by zero. Otherwise the percentage is
        // computed in long and truncated: 250 of 1000 bytes gives 25, and 999 gives 99.
        if (entry.totalSize == 0L)
            return 0;

        return (int) (100L * totalBytes / entry.totalSize);
    }

    public final void setPriority(int paramInt) {
        priority = paramInt;
    }

    /**
     * 获取id
     */
    public final int getId() {
        return id;
    }

    /**
     * 设置暂停状态
     */
    public final void setPauseState(int paramInt) {
        pauseState = paramInt;
    }

    /**
     * 获取下载的字节
     */
    public final long getDownloadedBytes() {
        return totalBytes;
    }

    /**
     * 获取暂停的状态
     */
    public final int getPauseState() {
        return pauseState;
    }

    /**
     * 获取下载的URI
     */
    public final Uri getContentUri() {
        return ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
    }

    /**
     * 获取是否可以运行
     */
    public final boolean isRunnable() {

        boolean flag;

        // Pause states 1 and 2 never run. Otherwise status 190 always runs, 195 runs only while
        // the app context reports a connection, and every other status, including 192 and 193,
        // does not run.
        if (pauseState != 1 && pauseState != 2) {
            switch (status) {
                default:

                    flag = false;
                    break;

                case 195:
                    flag = AppDataHelper.isConnected(DownloadManagers.getAppContext());
                    break;

                case 190:
                    flag = true;
                    break;

            }
        } else {
            flag = false;
        }

        return flag;
    }

}
