package com.zenlalio.appdata;

import android.os.Environment;

import java.io.File;

/**
 * Where downloads are stored: a folder on external storage, path ending with "/".
 */
public final class StoragePaths {

    public static String baseDir = Environment.getExternalStorageDirectory().getPath() + "/appdata/download/";

    static {
        new File(baseDir).mkdirs();
    }

    private StoragePaths() {
    }
}
