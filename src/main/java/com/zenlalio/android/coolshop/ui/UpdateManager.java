/*
 * Checks a remote version file for a newer app build, shows an optional or forced update dialog,
 * downloads the package on a worker thread with a progress dialog, and installs it. One shared
 * instance is used. checkUpdate must run first, because it stores the activity that every dialog,
 * the version lookup and checkStartupNotice use. The static helpers take the manager and work on
 * its fields, which the handler, runnables and callbacks created here share. cancelled is reset on
 * every getInstance call and set by cancelDownload.
 */
package com.zenlalio.android.coolshop.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.mbo.UpdateInfo;
import com.zenlalio.android.coolshop.ui.widget.ConfirmDialog;
import com.zenlalio.android.coolshop.util.HttpClientUtil;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.io.File;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class UpdateManager {

	int progress;

	// 是否取消更新
	boolean cancelled;
	// 更新进度条
	ProgressBar progressBar;
	// 正在下载对话框
	Dialog clientDownloadDialog;

	TextView progressText;
	Activity activity;
	Thread downloadThread;
	Handler handler;
	Runnable downloadRunnable;
	UpdateInfo updateInfo;
	String stringL = "";
	String stringO;
	String stringP;
	String stringN = "";
	private String stringR = "";
	private String stringK = "";
	private String stringJ = "";

	private static UpdateManager instance;

	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		// Each caller gets a fresh cancel state, so a cancel from an earlier download does not
		// stop a new one.
		instance.cancelled = false;
		return instance;
	}

	public UpdateManager() {
		handler = new UpdateHandler(this);
		downloadRunnable = new ApkDownloadRunnable(this);
		// Path of the startup image under the app storage directory.
		loadingImageFile = new File(UrlConfig.storageDir, "loading.jpg");
	}

	String apkPath = "";
	String tmpApkPath = "";
	String downloadDir = "";
	String downloadedSize = "";
	String totalSize = "";
	
	File loadingImageFile;

	/**
	 * Fetches the URL asynchronously; the response handler receives the manager together with the
	 * version.
	 */
	static void downloadLoadingImage(UpdateManager manager, String url, String version) {
		HttpClientUtil.getClient().get(url, new ApkDownloadResponseHandler(manager, version));
	}

	/**
	 * 安装已下载的apk并结束当前进程
	 */
	static void installApk(UpdateManager manager) {
		File file = new File(manager.apkPath);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The installer is started with a file URI in a new task, then this process is killed;
			// nothing happens if apkPath does not exist.
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			manager.activity.startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Optional update: the dialog can be cancelled, and UpdateConfirmCallback handles the answer.
	 * The finishing check keeps the dialog off a closing activity.
	 */
	static void showUpdateDialog(UpdateManager manager) {
		ConfirmDialog dialog = new ConfirmDialog(manager.activity, new UpdateConfirmCallback(manager));
		dialog.setTitleText("软件版本更新");
		if (manager.updateInfo != null) {
			dialog.setMessageText(formatDescription(manager.updateInfo.getDesc()));
		}
		if (!manager.activity.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Forced update: with no cancel button and no way to cancel, the user can only confirm through
	 * UpdateDismissCallback.
	 */
	static void showForcedUpdateDialog(UpdateManager manager) {
		ConfirmDialog dialog = new ConfirmDialog(manager.activity, new UpdateDismissCallback(manager));
		dialog.hideCancelButton();
		dialog.setNotCancelable();
		dialog.setTitleText("软件版本更新");
		if (manager.updateInfo != null) {
			dialog.setMessageText(formatDescription(manager.updateInfo.getDesc()));
		}
		if (!manager.activity.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * The same forced dialog, answered through UpdateRefreshCallback instead.
	 */
	static void reshowForcedUpdateDialog(UpdateManager manager) {
		ConfirmDialog dialog = new ConfirmDialog(manager.activity, new UpdateRefreshCallback(manager));
		dialog.hideCancelButton();
		dialog.setNotCancelable();
		dialog.setTitleText("软件版本更新");
		if (manager.updateInfo != null) {
			dialog.setMessageText(formatDescription(manager.updateInfo.getDesc()));
		}
		if (!manager.activity.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Opens the system uninstall prompt for this app's package.
	 */
	static void uninstallApp(UpdateManager manager) {
		Uri uri = Uri.parse("package:com.zenlalio.android.coolshop");
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		manager.activity.startActivity(intent);
	}

	/**
	 * 显示下载进度对话框并开始下载
	 */
	static void showDownloadDialog(UpdateManager manager) {
		AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
		builder.setTitle("正在下载新版本");
		View view = LayoutInflater.from(manager.activity).inflate(R.layout.update_progress, null);
		manager.progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		manager.progressText = (TextView) view.findViewById(R.id.update_progress_text);
		builder.setView(view);
		builder.setNegativeButton("取消", new UpdateDialogOkListener(manager));
		builder.setOnCancelListener(new UpdateDialogCancelListener(manager));
		manager.clientDownloadDialog = builder.create();
		manager.clientDownloadDialog.setCanceledOnTouchOutside(false);
		manager.clientDownloadDialog.show();
		// Each call starts a new thread running the shared downloadRunnable, after progressBar and
		// progressText were set on the manager above.
		manager.downloadThread = new Thread(manager.downloadRunnable);
		manager.downloadThread.start();
	}

	/**
	 * Only raises the flag and always returns true; getInstance clears it again.
	 */
	static boolean cancelDownload(UpdateManager manager) {
		manager.cancelled = true;
		return true;
	}

	/**
	 * Falls back to 1 if the package info cannot be read.
	 */
	private int getVersionCode() {
		int versionCode = 1;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public final void checkUpdate(Activity activity, boolean showToastInfo) {
		this.activity = activity;
		int versionCode = getVersionCode();
		HttpClientUtil.getClient().get("http://res.shop.example/newplatform/apk/version.xml", new UpdateCheckResponseHandler(this, versionCode, showToastInfo) );
	}
 
	
	
	

	/**
	 * Returns null when the server code is not above the local one, e.g. local 5 and server 5;
	 * local 5 and server 6 gives info with code 6. Other fields are filled only after the code
	 * element has created info, and any exception returns whatever was built so far.
	 */
	protected static UpdateInfo parseUpdateInfo(InputStream in, int code) {
		XmlPullParser parser;
		UpdateInfo info = null;
		try {
			parser = android.util.Xml.newPullParser();
			parser.setInput(in, "utf-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("code".equals(name)) {
						int serverCode = Integer.parseInt(parser.nextText());
						if (serverCode <= code) {
							Log.e("UpdateManager", "app is the latest");
							return null;
						}
						info = new UpdateInfo();
						info.setCode(serverCode);

					} else if ("codeName".equals(name)) {
						info.setCodeName(parser.nextText());
					} else if ("desc".equals(name)) {
						info.setDesc(parser.nextText());
					} else if ("downloadUrl".equals(name)) {
						info.setDownloadUrl(parser.nextText());
					} else if ("fileSize".equals(name)) {
						info.setFileSize(parser.nextText());
					} else if ("updateFlag".equals(name)) {
						info.setUpdateFlag(Integer.parseInt(parser.nextText()));
					}
					break;

				case XmlPullParser.END_TAG:
					break;
				}
				type = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Splits on a literal "|" and ends each piece with a newline, e.g. "Fix bugs|New UI" becomes
	 * "Fix bugs\nNew UI\n". A string of only bars such as "||" splits into no pieces and is
	 * returned unchanged.
	 */
	static String formatDescription(String src) {
		String[] array = src.split("\\|");
		String desc = src;
		if (array.length != 0) {
			desc = "";
			for (String str : array) {
				desc += str + "\n";
			}
		}
		return desc;
	}

	/**
	 * 
	 * 检查启动页广告
	 */
	public final void checkStartupNotice() {
		// Reads the saved startup image version, "0" if none, through activity, so checkUpdate
		// must have set it.
		String currentVersion = PrefsUtil.getString(activity, "loading", "version", "0");
		HttpClientUtil.getClient().get("http://m.shop.example/apk/starting.htm", new StartAdResponseHandler(this, currentVersion) );
	}
	

	public final void saveApkFile(final byte[] buffer, final String updateFileName) {
		// The write runs on the application's thread pool, off the caller's thread.
		ShopApplication.getInstance().threadPool.execute(new ApkWriteRunnable(this, buffer, updateFileName));
	}

 

}
