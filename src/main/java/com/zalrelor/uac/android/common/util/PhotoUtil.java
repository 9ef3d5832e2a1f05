package com.zalrelor.uac.android.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The avatar cache: one file per photo url under the cache dir.
 */
public class PhotoUtil {

	private static final String TAG = "PhotoUtil";

	public static String createCacheFilepath(String url) {
		Context context = ContextUtils.getContext();
		// the SDK's context is set when Zalrelor2 starts; before that the JVM's temp dir serves
		File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
		File dir = new File(base, "uac_photo");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, EncryptUtils.getMD5String(String.valueOf(url)) + ".img").getAbsolutePath();
	}

	/**
	 * Writes the data to the file; its path on success, null when there is no data or the write
	 * fails.
	 */
	public static String savePhoto(File file, byte[] data) {
		if (data == null) {
			return null;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return file.getAbsolutePath();
		} catch (IOException e) {
			LOG.e(TAG, "[file:" + file + "] save photo failed(IOException)", e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
