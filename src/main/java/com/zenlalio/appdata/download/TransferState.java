/*
 * Holds the mutable state of a single download run and is passed between DownloadThread's methods.
 * The constructor first sets defaults, then overwrites the URL, save path, total size and byte
 * count with the task's values. The snapshot fields start at zero, so the first progress snapshot
 * is measured against time zero.
 */
package com.zenlalio.appdata.download;

import java.io.FileOutputStream;

final class TransferState {
    public boolean finished;
    public int retries;
    public int redirectCount;
    public String url;
    public String permanentUrl;
    public long totalSize;
    public long downloadedBytes;
    public boolean resumed;
    public long lastSnapshotBytes;
    public long lastSnapshotTime;
    public String filePath;
    public FileOutputStream output;

    public TransferState(DownloadTask task) {
        finished = false;
        retries = 0;
        redirectCount = 0;

        totalSize = -1;
        downloadedBytes = 0;
        resumed = false;
        lastSnapshotBytes = 0;
        lastSnapshotTime = 0;


        this.url = task.getEntry().url;
        this.filePath = task.getSavePath();
        totalSize = task.getEntry().totalSize;
        downloadedBytes = task.getDownloadedBytes();

    }


}
