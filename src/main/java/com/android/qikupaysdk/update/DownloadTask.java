/*
 * Downloads the update APK in the background, then installs it or reports the failure. The
 * constructor fixes the target as the activity's downloadDir plus QiKuPayAPK.apk and clears any
 * old copy. onPreExecute swaps the button row for the progress views. doInBackground checks
 * connectivity and whether the URL is reachable, then streams the file while publishing
 * percentages. onPostExecute finishes the activity, compares the file's MD5 with the expected one
 * and installs on a match; stages pass results as the strings "success", "fail" and "netfail".
 */
package com.android.qikupaysdk.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.utils.Md5Util;
import com.android.qikupaysdk.utils.SdkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class DownloadTask extends AsyncTask {
	private UpgradeActivity activity;
	private Context context;
	private String apkPath;
	private ApkInfo apkInfo;

	public DownloadTask(UpgradeActivity activity, Context context, ApkInfo apk) {
		super();
		this.activity = activity;
		this.context = context;
		this.apkInfo = apk;
		// downloadDir must already end in a separator because the file name is appended directly,
		// and UpgradeActivity builds it with a trailing slash.
		this.apkPath = new StringBuilder(String.valueOf(this.activity.downloadDir)).append("QiKuPayAPK.apk").toString();
		SdkLog.debugTagged("UpgradeActivity", "new UpdateAsyncTask");
		// Only when there is something to download is the directory created, or an APK left by an
		// earlier run deleted.
		if (apkInfo != null) {
			File dir = new File(this.activity.downloadDir);
			if (!dir.exists()) {
				dir.mkdirs();
			} else {
				SdkLog.debugTagged("ToolUtils", "enter deleteFile()");
				File apkFile = new File(this.apkPath);
				if (apkFile.exists()) {
					boolean deleted = apkFile.delete();
					SdkLog.debugTagged("ToolUtils", "delete result = " + deleted);
				}
			}
		}
	}

	/**
	 * Returns the status that onPostExecute reads. No active network gives "fail" after a toast,
	 * and a null ApkInfo gives "fail". A URL not answering HTTP 200 gives "netfail", and an
	 * exception while copying or closing gives "fail".
	 */
	private String downloadApk() {
		String result = "";
		boolean networkAvailable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getApplicationContext().getSystemService("connectivity");
		if (connectivityManager == null) {
			networkAvailable = false;
		} else {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if ((networkInfo != null) && (networkInfo.isAvailable())) {
				networkAvailable = true;
			}
		}
		if (networkAvailable) {
			if (this.apkInfo == null) {
				result = "fail";
			} else if (!UpgradeActivity.isUrlReachable(this.apkInfo.getDownloadUrl())) {
				result = "netfail";
			} else {
				if (this.apkInfo != null) {
					FileOutputStream fileOutputStream = null;
					File dir = new File(this.activity.downloadDir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					UpgradeActivity.makeExecutable(this.activity.downloadDir.toString());
					InputStream inputStream = null;
					try {
						int total = 0;
						String downloadUrl = this.apkInfo.getDownloadUrl();
						URL url = new URL(downloadUrl);
						URLConnection connection = url.openConnection();
						connection.connect();
						inputStream = connection.getInputStream();
						// Stored on the activity and used below as the denominator for progress.
						this.activity.contentLength = connection.getContentLength();
						fileOutputStream = new FileOutputStream(this.apkPath);
						byte[] buffer = new byte[2048];
						SdkLog.debugTagged("UpgradeActivity", "write buffer begin");
						int i = inputStream.read(buffer);
						while (i != -1) {
							SdkLog.debugTagged("UpgradeActivity", "numread=" + i);
							total += i;
							// Share of bytes received so far, e.g. 1024 of 4096 bytes gives 0.25 *
							// 100 = 25; the float cast keeps integer division from truncating to 0
							// before the multiply.
							final int percentage = (int) ((float) total / this.activity.contentLength * 100.0F);
							// publishProgress hands the value to onProgressUpdate on the UI
							// thread.
							this.publishProgress(new Integer[] { Integer.valueOf(percentage) });
							fileOutputStream.write(buffer, 0, i);
							i = inputStream.read(buffer);
						}
						SdkLog.debugTagged("UpgradeActivity", "write buffer end");
						SdkLog.debugTagged("UpgradeActivity", "file.length() = " + dir.length());
						fileOutputStream.flush();
						result = "success";
					} catch (Exception e) {
						e.printStackTrace();
						result = "fail";
						SdkLog.errorTagged("UpgradeActivity", "" + e.toString());
					} finally {
						try {
							if (fileOutputStream != null) {
								fileOutputStream.close();
							}
							if (inputStream != null) {
								inputStream.close();
							}
						} catch (IOException ioe) {
							ioe.printStackTrace();
							SdkLog.errorTagged("UpgradeActivity", "finally,e=" + ioe.toString());
							result = "fail";
						}
					}
				}
			}
		} else {
			// Toasts need the UI thread; this runs on the background worker
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, activity.resources.getText("no_network"), Toast.LENGTH_LONG).show();
				}
			});
			result = "fail";
		}
		SdkLog.debugTagged("UpgradeActivity", "result = " + result);
		return result;
	}

	private boolean isMd5Matched(String md5) {
		SdkLog.debugTagged("UpgradeActivity", "MD5Sign=" + md5);
		// TextUtils.equals treats two nulls as equal and does not throw on null.
		return TextUtils.equals(md5, activity.apkInfo.getMd5());
	}

	protected final Object doInBackground(Object... params) {
		return downloadApk();
	}

	/**
	 * Runs on the UI thread after the download, and the activity is finished first. A "success"
	 * with a matching MD5 installs the file. A mismatched MD5 shows the file-error toast whatever
	 * the status was. The download-failed toast appears only for "netfail" with a matching MD5.
	 */
	protected final void onPostExecute(Object resultObject) {
		String result = (String) resultObject;
		activity.notificationHelper = new NotificationHelper(this.context);
		activity.closeUI();
		if (("success".equals(result)) && (isMd5Matched(Md5Util.getFileMd5(apkPath)))) {
			activity.installApk(apkPath);
		} else {
			if (!isMd5Matched(Md5Util.getFileMd5(apkPath)))
				Toast.makeText(this.context, activity.resources.getText("downlaod_file_error"), Toast.LENGTH_LONG).show();
			else if ("netfail".equals(result)) {
				Toast.makeText(this.context, activity.resources.getText("download_fial"), Toast.LENGTH_LONG).show();
			}
		}
		super.onPostExecute(result);
	}

	/**
	 * The progress views are shown only when there is an ApkInfo, the same condition the
	 * constructor uses.
	 */
	protected final void onPreExecute() {
		if (this.apkInfo != null) {
			SdkLog.debugTagged("UpgradeActivity", "");
			this.activity.progressContainer.setVisibility(View.VISIBLE);
			this.activity.progressLayout.setVisibility(View.VISIBLE);
			this.activity.buttonLayout.setVisibility(View.GONE);
		}
		super.onPreExecute();
	}

	/**
	 * values[0] is the percentage from downloadApk; it drives both the bar and the "N%" label.
	 */
	protected final void onProgressUpdate(Object... values) {
		int val = ((Integer) values[0]).intValue();
		this.activity.progressBar.setProgress(val);
		activity.progressText.setText(new StringBuilder(String.valueOf(val)).append("%"));
		super.onProgressUpdate(values);
	}
}
