/*
 * Describes one download: what it is, where it comes from and how big it is. It also works out the
 * local temporary file path from the download type. The object is Serializable so
 * DownloadManagerImpl can pass it to DownloadService as an Intent extra. The service then attaches
 * bitmaps and the observer and wraps the entry in a DownloadTask. The package-private fields are
 * read and written directly by DownloadManagerImpl, DownloadTask, UpgradeNotifier and
 * UpgradeHandler.
 */
package com.zenlalio.appdata.download;

import android.graphics.Bitmap;

import com.zenlalio.appdata.StoragePaths;
import com.zenlalio.appdata.download.util.FileNames;
import com.zenlalio.appdata.upgrade.model.UpgradeItem;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public final class DownloadEntry implements Serializable {

    /** 差分补丁 */
    public static final int TYPE_PATCH = 1;

    /** 安装包，APK */
    public static final int TYPE_APK = 2;

    /**
     * This type and type 4 have no branch of their own in getTempPath, so their paths come from
     * the FileNames fallback.
     */
    public static final int TYPE_RESERVED_3 = 3;

    public static final int TYPE_RESERVED_4 = 4;

    public static final int TYPE_ZIP = 5;

    public static final int START_MODE_1 = 1;

    public static final int START_MODE_2 = 2;

    public static final int START_MODE_3 = 3;

    /** APK 的 MIME 类型 */
    public static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    private String filePath;

    /**
     * When true, DownloadService decodes the image at filePath into the thumbnail on
     * add_to_download; when false the thumbnail is set to null.
     */
    private boolean flagged = false;

    private Bitmap thumbnail;

    /**
     * Cleared by disable(); downloadApk disables every entry it builds before storing it.
     */
    private boolean enabled = true;

    private boolean visible = true;

    private boolean locked = false;

    /**
     * DownloadService sets this to its shared UpgradeNotifier before it wraps the entry in a
     * DownloadTask.
     */
    private DownloadObserver observer;

    /** 名称 */
    String name;

    /** 类型：补丁、APK、ZIP */
    int type;

    /** 版本号 */
    String version;

    String packageAlias;

    /** upgrade的下载更多信息 */
    UpgradeItem upgradeInfo;

    /** 下载地址 */
    String url;

    /** 补丁下载地址 */
    String patchUrl;

    /** App包名 */
    String packageName;

    long size;

    long fileId;

    String icon;

    int versionCode;

    String md5;

    /** 本地图标路径 */
    private String localPath;

    private boolean paused = false;

    /** 是否 有local icon */
    private boolean localIcon = false;

    private Bitmap iconBitmap;

    private boolean installed = false;

    private boolean showNotification = true;

    private boolean completed = false;

    /** 文件总大小 */
    long totalSize;

    /** 表明标识 */
    int flags;

    /** 是否就绪 */
    private boolean ready = true;

    private boolean deleteOnFinish = false;

    /**
     * Only the type is fixed here. It picks the getTempPath branch and decides whether
     * UpgradeNotifier treats the finished task as an APK or a patch; every other field keeps its
     * default until set.
     */
    public DownloadEntry(int paramInt) {
        this.type = paramInt;
    }

    /**
     * 获取下载文件的临时路径
     */
    public final String getTempPath() {

        // Patch, APK and ZIP files live under StoragePaths.baseDir with a .tmp suffix. For
        // example, TYPE_APK with version "3.1" gives baseDir + "3.1.apk.tmp", and TYPE_PATCH with
        // name "core" gives baseDir + "core.patch.tmp". Any other type uses the FileNames
        // directory for that type plus a file name built from packageName.
        String str = type == TYPE_PATCH ? StoragePaths.baseDir + name + ".patch" + ".tmp"

                : (type == TYPE_APK) ? StoragePaths.baseDir + version + ".apk" + ".tmp"

                : (type == TYPE_ZIP) ? StoragePaths.baseDir + name + ".zip" + ".tmp"

                        : FileNames.getDirectory(type) + "/" + FileNames.getFileName(packageName);

        return str;

    }

    public final void setThumbnail(Bitmap bitmap) {
        this.thumbnail = bitmap;
    }

    /**
     * 设置监听者
     */
    public final void setObserver(DownloadObserver downloadobserver) {
        observer = downloadobserver;
    }

    /**
     * 设置名称
     *
     * @param paramString 文件名
     */
    public final void setName(String paramString) {
        try {
            // Encodes the string with the platform default charset and decodes those bytes as
            // UTF-8. Only UnsupportedEncodingException is caught: when it occurs, name keeps its
            // previous value. A null argument throws NullPointerException, which is not caught
            // here.
            name = new String(paramString.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
        }
    }

    /**
     * 标示准备
     */
    public final void markReady() {
        ready = true;
    }

    /**
     * 设置图标
     *
     * @param paramIconBitmap Bitmap
     */
    public final void setIconBitmap(Bitmap paramIconBitmap) {
        iconBitmap = paramIconBitmap;
    }

    /**
     * 设置版本号
     *
     * @param version 版本号
     */
    public final void setVersion(String version) {
        this.version = version;
    }

    /**
     * 获取文件路径
     *
     * @return 文件路径
     */
    public final String getFilePath() {
        return filePath;
    }

    /**
     * 是否标示
     */
    public final boolean isFlagged() {
        return flagged;
    }

    /**
     * 是否可用
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * 屏蔽下载
     */
    public final void disable() {
        enabled = false;
    }

    /**
     * 是否有本地图标
     */
    public final boolean hasLocalIcon() {
        return localIcon;
    }

    /**
     * 获得图标路径
     */
    public final String getLocalPath() {
        return localPath;
    }

}
