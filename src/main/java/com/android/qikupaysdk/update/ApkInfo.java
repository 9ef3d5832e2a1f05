/*
 * Serializable value holder for an available update APK: version name, expected MD5, description,
 * download URL and size. UpgradeActivity reads it from the launching intent's "apkInfo" extra.
 * DownloadTask fetches the file from its URL and checks the result against its MD5.
 */
package com.android.qikupaysdk.update;

import java.io.Serializable;

public final class ApkInfo implements Serializable{
    private String versionName;
    private String md5;
    private String description;
    private String downloadUrl;
    private int apkSize;

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getMd5() {
		return this.md5;
	}

	public final void setMd5(String md5) {
		this.md5 = md5;
	}

	public final void setVersionCode(int versionCode) {
	}

	public final void setApkSize(int apkSize) {
		this.apkSize = apkSize;
	}

	public final String getVersionName() {
		return this.versionName;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final String getDownloadUrl() {
		return this.downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
