/*
 * Serializable bean describing one available upgrade: title, version name and code, recommendation
 * text, size, download URL and file checksum, each with a plain getter and setter.
 */
package com.zenlalio.appdata.upgrade.model;

import java.io.Serializable;

public class UpgradeInfo  implements Serializable {
	/**
	 * Fixed stream identifier for Java serialization; changing it makes instances serialized
	 * earlier unreadable.
	 */
	private static final long serialVersionUID = -6045795464731403022L;
	private String title;
    private String version;
    private int versionCode;
    private String rcmdReason;
    /**
     * Held as a long, so sizes beyond the int range fit.
     */
    private long size;
    private String apkUrl;
    private String fileMd5;
    /**
     * Static accessor that returns the serialization id above.
     */
    public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public String getFileMd5() {
		return fileMd5;
	}
	public String getRcmdReason() {
		return rcmdReason;
	}
	public long getSize() {
		return size;
	}
	public String getTitle() {
		return title;
	}
	public String getVersion() {
		return version;
	}
	public int getVersionCode(){
		return versionCode;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}
	public void setRcmdReason(String rcmdReason) {
		this.rcmdReason = rcmdReason;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setVersionCode(int versionCode){
		this.versionCode = versionCode;
	}
   
}
