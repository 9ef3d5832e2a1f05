/*
 * Describes an available app release, built from JSON by parse.
 */
package com.zenlalio.android.coolshop.mbo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update mbo
 * 
 */
public class Update implements Serializable {

    public static final String NODE_ROOT = "oschina";
    public static final String UTF8 = "UTF-8";
    private static final long serialVersionUID = 1L;

    public int versionCode;// 版本号
    public String versionName;// 版本名称
    public String downloadUrl;// 安装程序下载地址
    public String updateLog;// 更新了的内容
    public String fileSize;// 安装文件大小
    public boolean needUpdate;// 是否要更新

	/**
	 * Always returns a new Update, and a null json leaves every field at its default. A
	 * JSONException is only printed, so keys read before the failing one keep their values. For
	 * example, a missing fileSize leaves versionCode, versionName and downloadUrl set, fileSize
	 * and updateLog null, and needUpdate false.
	 */
	public static Update parse(JSONObject json) {
		Update update = new Update();

		if (null != json) {
			try {
				update.versionCode = json.getInt("versionCode");
				update.versionName = json.getString("versionName");
				update.downloadUrl = json.getString("downloadUrl");
				update.fileSize = json.getString("fileSize");
				update.updateLog = json.getString("updateLog");
				update.needUpdate = json.getBoolean("needUpdate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return update;
	}
}
