/*
 * Builds a snapshot of device and app identity and turns it into a flat JSON object for requests
 * to the upgrade server. create fills every field once, taking some values from the Context and
 * AppDataHelper and the rest from fixed literals. toJson then copies those fields under lowercase
 * keys, so the two are called in that order. ReportDownloadThread embeds the result under
 * "deviceInfo".
 */
package com.zenlalio.appdata.upgrade;

import android.content.Context;

import com.zenlalio.appdata.util.AppDataHelper;

import org.json.JSONObject;

/**
 * Value holder with no setters; its fields are written only in create, so an instance does not
 * change after it is built.
 */
final class DeviceInfo {

    private String appKey;
    private String sn;
    private String meid;
    private String imsi;
    private String mobileType;
    private String appVersion;
    private String versionName;
    private String channelId;
    private String phoneNum;
    private String hardware;
    private String cpbVersion;
    private String coolAccount;
    private String coolPwd;
    private String createTime;
    private String lastLoginTime;
    private String protocolVersion;
    /**
     * This is the only numeric field, so it goes into the JSON as a number while every other key
     * carries a string.
     */
    private int platVer;
    private String currentNet;
    private String thirdAppUpdate;
    private String runMode;

    /**
     * Reads the identifiers anew through AppDataHelper on each call and returns a new instance
     * every time.
     */
    public static DeviceInfo create(final Context context) {
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.appKey = context.getPackageName();
        deviceInfo.sn = AppDataHelper.getSn(context);
        deviceInfo.meid = AppDataHelper.getMeid(context);
        deviceInfo.imsi = AppDataHelper.getImsi(context);
        deviceInfo.mobileType = AppDataHelper.getMobileType();
        deviceInfo.channelId = "appdata";
        deviceInfo.phoneNum = AppDataHelper.getPhoneNum(context);
        // These fields are set to empty strings rather than left null because org.json's put with
        // a null value removes the key, and the keys are meant to appear in the output.
        deviceInfo.appVersion = "";
        deviceInfo.versionName = "";
        deviceInfo.hardware = "";
        deviceInfo.cpbVersion = "";
        deviceInfo.coolAccount = "";
        deviceInfo.coolPwd = "";
        deviceInfo.createTime = "";
        deviceInfo.lastLoginTime = "";
        deviceInfo.protocolVersion = "2";
        deviceInfo.platVer = AppDataHelper.getPlatVer();
        // String.valueOf turns whatever the helper returns into text, so "currentnet" is sent as a
        // string.
        deviceInfo.currentNet = String.valueOf(AppDataHelper.getCurrentNet(context));
        deviceInfo.thirdAppUpdate = "true";
        deviceInfo.runMode = "normal";
        return deviceInfo;
    }

    /**
     * The JSON key names differ from the field names, for example "create_time", "lastlogin_time"
     * and "protocalversion"; the key strings, not the field names, are what the receiving side
     * sees.
     */
    public final JSONObject toJson() {
        final JSONObject object = new JSONObject();
        try {
            object.put("appkey", this.appKey);
            object.put("sn", this.sn);
            object.put("meid", this.meid);
            object.put("imsi", this.imsi);
            object.put("mobiletype", this.mobileType);
            object.put("appversion", this.appVersion);
            object.put("versionname", this.versionName);
            object.put("channelid", this.channelId);
            object.put("phonenum", this.phoneNum);
            object.put("hardware", this.hardware);
            object.put("cpbversion", this.cpbVersion);
            object.put("coolaccount", this.coolAccount);
            object.put("coolpwd", this.coolPwd);
            object.put("create_time", this.createTime);
            object.put("lastlogin_time", this.lastLoginTime);
            object.put("protocalversion", this.protocolVersion);
            object.put("platver", this.platVer);
            object.put("currentnet", this.currentNet);
            object.put("thirdappupdate", this.thirdAppUpdate);
            object.put("runmode", this.runMode);
        } catch (Exception ex) {
            // A failing put is only printed, and the partly filled object is still returned, so a
            // caller can receive JSON with fewer keys.
            ex.printStackTrace();
        }
        return object;
    }
}
