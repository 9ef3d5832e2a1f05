/*
 * Each level method logs through LOG first and then appends a timestamped line to the file that
 * initialize set. Until initialize has run with a context, only the LOG output happens. The file
 * reference is static, and initialize and write both synchronize on the class, so lines from
 * different threads do not interleave.
 */
package com.zalrelor.uac.android.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs like LOG and also appends each line to the file uac_flog.txt in the app's files dir, so
 * account events can be read back after the fact. The file is started anew once it passes 512 KB.
 */
public class FLOG {

	private static final String TAG = "FLOG";
	/**
	 * 512 KB in bytes; once the file is larger than this, the next write truncates it instead of
	 * appending.
	 */
	private static final long MAX_SIZE = 512 * 1024;
	private static File logFile = null;

	public static synchronized void initialize(Context context) {
		if (logFile == null && context != null) {
			try {
				logFile = new File(context.getFilesDir(), "uac_flog.txt");
			} catch (Throwable t) {
				LOG.e(TAG, "initialize failed(Throwable)", t);
			}
		}
	}

	public static void d(String tag, String msg) {
		LOG.d(tag, msg);
		write("D", tag, msg);
	}

	public static void i(String tag, String msg) {
		LOG.i(tag, msg);
		write("I", tag, msg);
	}

	public static void w(String tag, String msg) {
		LOG.w(tag, msg);
		write("W", tag, msg);
	}

	public static void e(String tag, String msg) {
		LOG.e(tag, msg);
		write("E", tag, msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		LOG.e(tag, msg, t);
		// The file line carries only the throwable's toString, not its stack trace.
		write("E", tag, msg + " " + t);
	}

	private static synchronized void write(String level, String tag, String msg) {
		if (logFile == null) {
			return;
		}
		FileWriter writer = null;
		try {
			// append is false only when the file exists and is over MAX_SIZE, so at 524,289 bytes
			// the next line replaces the whole file.
			boolean append = !(logFile.exists() && logFile.length() > MAX_SIZE);
			writer = new FileWriter(logFile, append);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
		} catch (IOException e) {
			LOG.e(TAG, "write log file failed(IOException)", e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
