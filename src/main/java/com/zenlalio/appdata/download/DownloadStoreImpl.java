/*
 * Keeps download tasks in two in-memory lists, completed and pending, each backed by rows in the
 * download database. The constructor reads every row once, sorts valid rows into the lists and
 * purges the invalid ones. After that, insert looks up an existing task by type and URL, and add
 * writes a new row and appends the task to pending. update moves or drops a task when it succeeds
 * or is canceled, and renames the finished file. add, update and a successful removal all report
 * to the DownloadManager callback through notifyObservers. Nothing here locks the lists.
 */
package com.zenlalio.appdata.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenlalio.appdata.download.database.DownloadContract;
import com.zenlalio.appdata.download.database.DownloadDatabase;
import com.zenlalio.appdata.download.files.FileRemover;
import com.zenlalio.appdata.util.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * 实现 DownloadRepository 接口，实现增删查，和完成时候修改文件名
 */
public final class DownloadStoreImpl implements DownloadRepository {
  private Context context;
  /**
   * After loading, both lists hold the newest row first, because each row is inserted at index 0.
   * Tasks completed later are appended at the end.
   */
  private ArrayList<DownloadTask> completedDownloads;
  private ArrayList<DownloadTask> pendingDownloads;
  private DownloadDatabase database;

  private DownloadManager callback;

  public DownloadStoreImpl(DownloadManager callback) {
    // The callback must be a DownloadManagerImpl, because its context is read through a cast. Any
    // other implementation fails here with a ClassCastException.
    this.context = ((DownloadManagerImpl) callback).context;
    this.database = DownloadDatabase.getInstance(context);
    this.callback = callback;
    this.pendingDownloads = new ArrayList<DownloadTask>();
    this.completedDownloads = new ArrayList<DownloadTask>();
    // Loading runs inside the constructor, so both lists are already filled before any other
    // method can be called.
    this.loadDownloads();
  }

  // 初始化  加载下载数据库
  private void loadDownloads() {
    // Ids of rows to drop are collected here and deleted only after the cursor has been closed.
    ArrayList<Integer> invalidDownloads = new ArrayList<Integer>();
    Cursor c = database.query(DownloadContract.CONTENT_URI);
    try {
      int indexId = c.getColumnIndexOrThrow("_id");
      int indexFileId = c.getColumnIndexOrThrow("file_id");
      int indexVersion = c.getColumnIndexOrThrow("version");
      int indexVersionCode = c.getColumnIndexOrThrow("versionCode");
      int indexIcon = c.getColumnIndexOrThrow("icon");
      int indexName = c.getColumnIndexOrThrow("name");
      int indexType = c.getColumnIndexOrThrow("type");
      int indexFilePath = c.getColumnIndexOrThrow("file_path");
      int indexFileSize = c.getColumnIndexOrThrow("file_size");
      int indexDownloadedSize = c
          .getColumnIndexOrThrow("downloaded_size");
      int indexStatus = c.getColumnIndexOrThrow("status");
      int indexFromUrl = c.getColumnIndexOrThrow("from_url");
      int indexPackagename = c.getColumnIndexOrThrow("packagename");
      // Each row becomes a DownloadEntry wrapped in a DownloadTask, and the row's _id becomes the
      // task id.
      while (c.moveToNext()) {
        int type = c.getInt(indexType);
        DownloadEntry entry = new DownloadEntry(type);
        entry.name = c.getString(indexName);
        entry.url = c.getString(indexFromUrl);
        entry.fileId = c.getLong(indexFileId);
        entry.version = c.getString(indexVersion);
        entry.icon = c.getString(indexIcon);
        entry.versionCode = c.getInt(indexVersionCode);
        entry.packageName = c.getString(indexPackagename);
        DownloadTask task = new DownloadTask();
        task.setEntry(entry);
        int status = c.getInt(indexStatus);
        entry.totalSize = c.getLong(indexFileSize);
        task.setId(c.getInt(indexId));
        task.setSavePath(c.getString(indexFilePath));
        // Entries without a file size, with status 0 or without a file path are
        // invalid: delete their files and remove them from the database below.
        if (entry.totalSize <= 0 || status == 0 || task.getSavePath() == null) {
          invalidDownloads.add(task.getId());
          if (task.getSavePath() != null) {
            File file = new File(task.getSavePath());
            file.delete();
          }
          continue;
        }
        // Rows with a success code go to the completed list and all other rows to pending. Rows
        // read in the order 1, 2, 3 therefore end up as 3, 2, 1.
        if (DownloadTask.isSuccessCode(status)) {
          completedDownloads.add(0, task);
        } else {
          pendingDownloads.add(0, task);
        }
        task.notifyStatus(false);
        task.setStatus(status); // set status before downloaded bytes
        task.setDownloadedBytes(c.getLong(indexDownloadedSize));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        c.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (invalidDownloads.size() > 0) {
      for (Integer downloadId : invalidDownloads) {
        try {
          // Each row is deleted in its own try, so one failed delete does not stop the others.
          database.delete(DownloadContract.getDownloadUri(downloadId));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public DownloadResult insert(DownloadEntry entry) {
    DownloadResult result = new DownloadResult();
    for (DownloadTask download : completedDownloads) {
      if (download.getEntry().type == entry.type && download
          .getEntry().url
          .equals(entry.url)) {
        result.setDownloadId(download.getId());
        result.setState(1);
        return result;
      }
    }
    for (DownloadTask download : pendingDownloads) {
      if (download.getEntry().type == entry.type && download
          .getEntry().url
          .equals(entry.url)) {
        result.setDownloadId(download.getId());
        result.setState(2);
        return result;
      }
    }
    result.setState(0);
    return result;
  }

  @Override
  public boolean add(DownloadTask task) {
    Logger.debug("upgrade", "queueDownload");
    ContentValues values = new ContentValues();
    values.put("file_id", task
        .getEntry()
        .fileId);
    values.put("version", task
        .getEntry().version);
    values.put("versionCode", task
        .getEntry().versionCode);
    values.put("icon", task
        .getEntry()
        .icon);
    values.put("name", task
        .getEntry()
        .name);
    values.put("file_path", task.getSavePath());
    values.put("from_url", task.getEntry().url);
    values.put("downloaded_size", task
        .getDownloadedBytes());
    values.put("file_size", task.getEntry().totalSize);
    values.put("packagename", task
        .getEntry().packageName);
    values.put("type", task.getEntry().type);
    Uri uri = database.insert(DownloadContract.CONTENT_URI, values);
    int id = Integer.parseInt(uri
        .getLastPathSegment());
    task.setId(id);
    pendingDownloads.add(task);
    callback.notifyObservers(task);
    return true;
  }

  @Override
  public ArrayList getAll() {
    ArrayList all = new ArrayList();
    all.addAll(completedDownloads);
    all.addAll(pendingDownloads);
    return all;
  }

  @Override
  public ArrayList loadSaved() {
    return pendingDownloads;
  }

  @Override
  public void removeByUrl(String url) {
    try {
      if (completedDownloads.size() > 0) {
        FileRemover remover = new FileRemover();
        for (DownloadTask task : completedDownloads) {
          if (task.getEntry().url.equals(url)) {
            database.delete(DownloadContract.getDownloadUri(task.getId()));
            // delete from disk
            remover.delete(task.getSavePath());

            completedDownloads.remove(task);
            Logger.debug("DownloadProviderDbImpl",
                "removeCompletedDownloadsByUrl():destination=" + task.getSavePath());
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void update(DownloadTask download) {
    // On success the task moves from pending to completed. The file is renamed by cutting the path
    // at its last dot, so /sdcard/app.apk.tmp becomes /sdcard/app.apk. A path with no dot makes
    // substring throw. Only the file_path column is updated.
    if (DownloadTask.isSuccessCode(download.getStatus())) {
      pendingDownloads.remove(download);
      this.completedDownloads.add(download);
      String destination = download.getSavePath();
      String newDestination = destination.substring(0, destination.lastIndexOf('.'));
      File oldFile = new File(destination);
      oldFile.renameTo(new File(newDestination));
      download.setSavePath(newDestination);
      Logger.debug("DownloadProviderDbImpl",
          "downloadCompleted():destination=" + download.getSavePath());
      ContentValues values = new ContentValues();
      values.put("file_path", newDestination);
      database.update(download.getContentUri(), values);
    } else {
      // Statuses other than success and 490 change neither the lists nor the database, although
      // observers are still notified.
      if (download.getStatus() == 490) {
        // canceled: drop the task from its list, delete the file and the database row
        if (download.getProgress() < 100) {
          pendingDownloads.remove(download);
          File oldFile = new File(download.getSavePath());
          oldFile.delete();
        } else {
          this.completedDownloads.remove(download);
          File oldFile = new File(download.getSavePath());
          oldFile.delete();
        }
        database.delete(DownloadContract.getDownloadUri(download.getId
            ()));
      }
    }
    // Observers are notified at the end of every call, whichever branch ran.
    callback.notifyObservers(download);
  }

}
