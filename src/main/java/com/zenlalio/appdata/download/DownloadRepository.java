/*
 * Storage contract for download tasks: insert turns an entry into a DownloadResult, add and update
 * persist tasks, and getAll and loadSaved return them as lists.
 */
package com.zenlalio.appdata.download;

import java.util.ArrayList;

/**
 * 下载管理
 */
public interface DownloadRepository {

    /**
     * 获取所有
     */
    ArrayList getAll();

    /** 移除对应下载 */
    void removeByUrl(String s);

    /** 保存新的下载任务 */
    DownloadResult insert(DownloadEntry downloadentry);

    /** 更新下载任务 */
    void update(DownloadTask downloadtask);

    ArrayList loadSaved();

    boolean add(DownloadTask downloadtask);
}
