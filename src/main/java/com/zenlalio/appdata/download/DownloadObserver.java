package com.zenlalio.appdata.download;

/**
 * 监听是否成功下载
 */
public interface DownloadObserver {

    /**
     * 下载状态改变
     */
    void onDownloadChanged(DownloadTask downloadTask);
}
