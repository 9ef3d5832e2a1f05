/*
 * Dialog-style activity that offers an update described by an ApkInfo intent extra. onCreate uses
 * external storage as downloadDir when it is mounted, and otherwise the app's files directory. It
 * fills in the version and description texts. It also checks whether a QiKuPayAPK.apk on either
 * path already has the expected MD5; if so, it marks that copy ready and relabels the button to
 * install. The click listener then installs the ready copy or starts a DownloadTask, which uses
 * this activity's package-private views, contentLength and notificationHelper.
 */
package com.android.qikupaysdk.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.utils.CacheFileUtil;
import com.android.qikupaysdk.utils.Md5Util;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpgradeActivity extends Activity {
	/**
	 * Makes a network request on the calling thread, so it must run off the UI thread, as in
	 * DownloadTask. Only a response code of exactly 200 counts as reachable; a malformed URL or
	 * any I/O error returns false.
	 */
	static boolean isUrlReachable(String urlString) {
		boolean isReachable = false;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			int code = conn.getResponseCode();
			isReachable = (code == 200);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			isReachable = false;
		} catch (IOException e) {
			e.printStackTrace();
			isReachable = false;
		}
		return isReachable;
	}

	/**
	 * Runs chmod 755 on the path and waits for the process to end; failures are only printed.
	 */
	static void makeExecutable(String path) {
		String[] command = new String[] { "chmod", "755", path };
		try {
			Runtime.getRuntime().exec(command).waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set in onCreate with a trailing slash so file names can be appended directly.
	 */
	String downloadDir = null;
	NotificationHelper notificationHelper;
	LinearLayout progressLayout;
	LinearLayout progressContainer;
	LinearLayout buttonLayout;
	ResourceProvider resources;
	Context context;
	/**
	 * Set in onCreate when the APK already at that path has the expected MD5; the click listener
	 * checks sdcardApkReady before selfApkReady.
	 */
	boolean sdcardApkReady = false;
	boolean selfApkReady = false;
	String sdcardApkPath;
	String selfApkPath;
	TextView progressText;
	ProgressBar progressBar;
	private TextView statusText;
	private TextView versionText;
	private TextView descriptionText;
	private Button actionButton;
	ApkInfo apkInfo;
	/**
	 * Written by DownloadTask from the response header and used as the progress denominator.
	 */
	int contentLength;

	public final void closeUI() {
		SdkLog.debugTagged("", "enter cleanUI");
		finish();
	}

	public final void installApk(String apkFilePath) {
		if (!apkFilePath.isEmpty()) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkFilePath), CacheFileUtil.deSecret(""));
			startActivity(intent);
		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setFinishOnTouchOutside(false);
		context = this;
		resources = ResourceProvider.getInstance(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(this.resources.getLayoutView("appdata_dialog_upgrade"));
		// The views are looked up by literal IDs, which must match the inflated layout.
		statusText = (TextView) findViewById(2131034195);
		versionText = (TextView) findViewById(2131034197);
		descriptionText = (TextView) findViewById(2131034198);
		actionButton = (Button) findViewById(2131034200);
		progressBar = (ProgressBar) findViewById(2131034205);
		progressText = (TextView) findViewById(2131034203);
		buttonLayout = (LinearLayout) findViewById(2131034199);
		progressLayout = (LinearLayout) findViewById(2131034201);
		progressContainer = (LinearLayout) findViewById(2131034204);

		TouchBackgroundHelper touchHelper = TouchBackgroundHelper.getInstance(context);
		touchHelper.applyGreenBackground(actionButton);

		try {
			getIntent();
			String packageName = context.getPackageName();
			// Both candidate paths go into the shared UpgradeConstant fields, and the
			// external-storage path is built even when storage is not mounted.
			UpgradeConstant.DOWNLOAD_APK_SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + "/apk/" + packageName + "/";
			UpgradeConstant.DOWNLOAD_APK_SELF_PATH = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/apk/" + packageName + "/";
			String downloadPath;
			if ("mounted".equals(Environment.getExternalStorageState())) {
				SdkLog.debugTagged("UpgradeActivity", "UpgradeConstant.DOWNLOAD_APK_SDCARD_PATH = " + UpgradeConstant.DOWNLOAD_APK_SDCARD_PATH);
				downloadPath = UpgradeConstant.DOWNLOAD_APK_SDCARD_PATH;
			} else {
				SdkLog.debugTagged("UpgradeActivity", "UpgradeConstant.DOWNLOAD_APK_SELF_PATH = " + UpgradeConstant.DOWNLOAD_APK_SELF_PATH);
				downloadPath = UpgradeConstant.DOWNLOAD_APK_SELF_PATH;
			}
			downloadDir = downloadPath;
			if (getIntent() != null) {
				// Without the extra, apkInfo stays null, the next dereference throws and the catch
				// below skips the rest of the setup.
				apkInfo = (ApkInfo) getIntent().getSerializableExtra("apkInfo");
			}

			if (!TextUtils.isEmpty(apkInfo.getVersionName())) {
				versionText.setText(ResourceProvider.getTextWithArg("new_version2", apkInfo.getVersionName()));
			} else {
				versionText.setText(ResourceProvider.getText("new_version"));
			}

			if (!TextUtils.isEmpty(apkInfo.getDescription())) {
				// Descriptions longer than 80 characters are cut to their first 80; e.g. a
				// 100-character text shows characters 0 to 79.
				if (apkInfo.getDescription().length() > 80) {
					String shortDescription = apkInfo.getDescription().substring(0, 80);
					descriptionText.setText(shortDescription);
				} else {
					descriptionText.setText(apkInfo.getDescription());
				}
			} else {
				descriptionText.setVisibility(View.GONE);
			}

			sdcardApkPath = UpgradeConstant.DOWNLOAD_APK_SDCARD_PATH + "QiKuPayAPK.apk";
			selfApkPath = UpgradeConstant.DOWNLOAD_APK_SELF_PATH + "QiKuPayAPK.apk";
			// When both copies are valid, the external-storage copy wins.
			if ((ToolUtils.fileExists(sdcardApkPath)) && (Md5Util.getFileMd5(sdcardApkPath).equals(apkInfo.getMd5()))) {
					makeExecutable(sdcardApkPath.toString());
					this.sdcardApkReady = true;
					statusText.setText(ResourceProvider.getText("new_version_install"));
					actionButton.setText(ResourceProvider.getText("install"));
			} else if ((ToolUtils.fileExists(selfApkPath)) && (Md5Util.getFileMd5(selfApkPath).equals(apkInfo.getMd5()))) {
					makeExecutable(selfApkPath.toString());
					selfApkReady = true;
					statusText.setText(ResourceProvider.getText("new_version_install"));
					actionButton.setText(ResourceProvider.getText("install"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registered outside the try, so the button is wired even if the setup above threw.
		actionButton.setOnClickListener(new UpgradeClickListener(this));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK; consuming it keeps the dialog from being dismissed with the
		// back key.
		if (4 == keyCode) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
