package com.zenlalio.appdata.download.util;

import android.content.Context;
import android.os.Environment;

import com.zenlalio.appdata.StoragePaths;

import java.io.File;

/**
 * Folders and file names of downloads that are not patches, apks or zips.
 */
public final class FileNames {

    private FileNames() {
    }

    /** The folder for downloads of the given type, created when missing. */
    public static String getDirectory(int type) {
        File dir = new File(StoragePaths.baseDir + "type" + type);
        dir.mkdirs();
        return dir.getPath();
    }

    /** The temporary file name of a package's download. */
    public static String getFileName(String packageName) {
        return String.valueOf(packageName).replaceAll("[^A-Za-z0-9._-]", "_") + ".tmp";
    }

    /** Whether external storage is mounted and the download folder can be written. */
    public static boolean hasStorage(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = new File(StoragePaths.baseDir);
        return (dir.exists() || dir.mkdirs()) && dir.canWrite();
    }
}
