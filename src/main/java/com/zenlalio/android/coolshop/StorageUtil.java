package com.zenlalio.android.coolshop;

import android.os.Environment;

/**
 * Root of the external storage, the folder the update apk is saved under.
 */
public final class StorageUtil {

	public static final String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
