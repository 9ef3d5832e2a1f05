/*
 * Holds one app-usage log record and turns it into a JSONObject. toJsonObject copies each field
 * under a fixed lowercase key and skips strings that are null or empty, so the server only sees
 * values that were set.
 */
package com.android.qikupaysdk.info;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *API版本信息
 * 
 */
public final class AppInfo extends BaseRequest {

    /**
     *唯一标识
     */
    public String appUseSeq;


    /**
     * 流量产品ID
     */
    public String waresId;

    /**
     * 发起时间
     */
    public String  beginTime;
    /**
     * App版本号
     */
    public String  appVersion;
    /**
     * 设备安装渠道
     */
    public String  channelId;


    /**
     * App用户主键
     */
    public String appUserId;
    /**
     *网络类型
    */
    public String netType;

    /**
     * 终端基站号
     */
    public String  baseStationId;
    /**
     * 终端wifi的SSID
     */
    public String wifiId;
    /**
     * 用户IMSI信息
     */
    public String imsi;

    /**
     * 版本号
     */
    public String version;

    public JSONObject toJsonObject() throws JSONException {
        JSONObject job=new JSONObject();
        // msgtype is put without a check; org.json removes the key when the value is null.
        job.put("msgtype",msgType);
        // TextUtils.isEmpty is true for both null and "". For example, LogSender sets
        // baseStationId to "", so no basestationid key is sent.
        if(!TextUtils.isEmpty(terminalId)){
            job.put("terminalid",terminalId);
        }
        if(!TextUtils.isEmpty(appUseSeq)){
            job.put("appuseseq",appUseSeq);
        }
        if(!TextUtils.isEmpty(waresId)){
            job.put("waresid",waresId);
        }
        if(!TextUtils.isEmpty(beginTime)){
            // The key is begtime, not the field name.
            job.put("begtime",beginTime);
        }
        if(!TextUtils.isEmpty(appVersion)){
            job.put("appversion",appVersion);
        }
        if(!TextUtils.isEmpty(channelId)){
            job.put("channelid",channelId);
        }
        if(!TextUtils.isEmpty(appUserId)){
            job.put("appuserid",appUserId);
        }

        if(!TextUtils.isEmpty(netType)){
            job.put("nettype",netType);
        }
        if(!TextUtils.isEmpty(baseStationId)){
            job.put("basestationid",baseStationId);
        }
        if(!TextUtils.isEmpty(wifiId)){
            job.put("wifiid",wifiId);
        }
        if(!TextUtils.isEmpty(imsi)){
            job.put("imsi",imsi);
        }
        if(!TextUtils.isEmpty(version)){
            job.put("version",version);
        }

        return job;
    }

}
