/*
 * Writes a Bitmap to a file as JPEG at quality 100, creating any missing parent folders first;
 * save simply forwards to saveBitmap.
 */
package com.zenlalio.android.coolshop.util;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片以 JPEG 写入文件 (头像 headPhoto.jpg), 目录不存在时先建立.
 */
public final class BitmapFileSaver {

	public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
		File dir = file.getParentFile();
		// dir is null for a bare file name; if mkdirs fails, the failure surfaces as the
		// FileOutputStream's IOException.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	public static void save(File file, Bitmap bitmap) throws IOException {
		saveBitmap(file, bitmap);
	}
}
