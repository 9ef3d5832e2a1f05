/*
 * Contract for the download manager: callers register DownloadObserver instances, reach the
 * repository, list tasks, remove a task by key and resume pending tasks.
 */
package com.zenlalio.appdata.download;

import java.util.ArrayList;

public interface DownloadManager {

    /**
     * 移除任务
     */
    void removeByName(String s);

    /**
     * 添加监听者
     */
    void addObserver(DownloadObserver downloadobserver);

    /**
     * 通知监听者
     */
    void notifyObservers(DownloadTask downloadtask);

    /**
     * 获得下载仓库
     */
    DownloadRepository getRepository();

    /**
     * 获取所有任务
     */
    ArrayList getAllTasks();

    /**
     * 恢复等待网络的任务
     */
    void resumePending();

}
