/*
 * Background step of StartAppPushTask: downloads the file named by the MessageItem's getPushTime
 * value, using getLink as the extra download argument, then posts the notification. It stores the
 * target path with setTag and the outcome with setHidden, and clears the owner's downloading flag
 * when no attempt succeeds. execute sets context and pushInfo before starting it.
 */
package com.zenlalio.message.push3;

import android.text.TextUtils;

import com.zenlalio.appdata.download.files.FileRemover;
import com.zenlalio.message.util.CommonUtils;
import com.zenlalio.message.util.Logger;
import com.zenlalio.message.util.UrlHelper;
import com.zenlalio.message.push.PushManager;

import java.io.File;
import java.io.IOException;

final class StartAppDownloadRunnable implements Runnable {
    final StartAppPushTask owner;

    StartAppDownloadRunnable(StartAppPushTask owner) {
        this.owner = owner;
    }

    /**
     * Canonicalises both paths and requires the name to land strictly below the download
     * directory; null passes, an I/O error fails.
     */
    private static boolean isInDownloadDir(String fileName) {
        if (fileName == null) {
            return true;
        }
        try {
            File base = new File(PushManager.downloadDir).getCanonicalFile();
            String target = new File(base, fileName).getCanonicalPath();
            // The trailing separator stops a sibling such as /d2/x from matching a base of /d, and
            // excludes the base itself.
            return target.startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void run() {
        try {
            // 判断存储目录是否存在
            File dir = new File(PushManager.downloadDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            StartAppPushTask.changeFileAuthority(PushManager.downloadDir);
            boolean download = false;//默认下载失败
            if(this.owner.downloading){
                // Checked again at run time; when unavailable, no fetch happens, the flags stay,
                // and the notification is still posted.
                if(CommonUtils.isDownloadAvailable()){
                    FileRemover downloader = new FileRemover(this.owner.context);
                    String fileName = null;
                    if(!TextUtils.isEmpty(this.owner.pushInfo.getPushTime())){
                        String fileSuffix = this.owner.pushInfo.getPushTime().substring(this.owner.pushInfo.getPushTime().lastIndexOf("/")+1,this.owner.pushInfo.getPushTime().length());
                        fileName = UrlHelper.toFileName(fileSuffix);
                    }
                    // Stored before downloading, so it is set even on failure; showNotification
                    // reads it only when setHidden(true) was recorded.
                    this.owner.pushInfo.setTag(PushManager.downloadDir+fileName);
                    boolean inDir = isInDownloadDir(fileName);
                    for (int i = 0; inDir && i < this.owner.retryCount; i++) {
                        download = downloader.download(this.owner.pushInfo.getPushTime(),PushManager.downloadDir,fileName,this.owner.pushInfo.getLink());
                        Logger.info("MSG", ",count="+i+",bFlag=" + download+",iconpicurl="+this.owner.pushInfo.getPushTime());
                        if(download){
                            break;
                        }else{
                            try {
                                // Backoff grows linearly: 2000 ms after attempt 0, 4000 ms after
                                // attempt 1, including after the last attempt.
                                Thread.sleep(2000L*(i+1));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if(download){
                        this.owner.pushInfo.setHidden(true);
                    }else{
                        this.owner.pushInfo.setHidden(false);
                        this.owner.downloading = false;
                    }
                }
            }

            // 显示通知
            this.owner.showNotification(this.owner.pushInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
