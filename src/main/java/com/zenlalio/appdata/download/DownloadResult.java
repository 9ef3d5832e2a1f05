/*
 * Holds the result of a lookup: a state code, plus the id of the matching task when one exists.
 */
package com.zenlalio.appdata.download;

public final class DownloadResult {
  private int state;
  private int downloadId;

  public int getDownloadId() {
    return downloadId;
  }

  public void setDownloadId(int downloadId) {
    this.downloadId = downloadId;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }
}
