/*
 * Plain data holder for one version record read from version.xml: version number, its name,
 * description, download address, file size and update flag. Each getter returns exactly what the
 * matching setter stored; nothing is checked or converted.
 */
package com.zenlalio.android.coolshop.mbo;

/**
 * version.xml 的版本信息; updateFlag: 0 可选更新, 1 强制更新
 */
public class UpdateInfo {
	private int code;
	private String codeName;
	private String desc;
	private String downloadUrl;
	/**
	 * Kept as text, so any size format or unit is passed through unchanged.
	 */
	private String fileSize;
	private int updateFlag;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public int getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}
}
