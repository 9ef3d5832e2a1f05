/*
 * Holds one device hardware record and turns it into a JSONObject with lowercase keys. Strings are
 * sent only when they are not empty, and the two sizes only when they are greater than zero.
 */
package com.android.qikupaysdk.info;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *终端硬件信息
 *
 */
public final class TerminalInfo extends BaseRequest{

    /**
     * 设备IMEI硬件序列号
     */
    public  String imei;

    /**
     * 设备MAC物理地址
     */
    public  String  macId;

    /**
     * 终端设备型号
     */
    public  String  model;
    /**
    * 终端设备使用的操作系统版本
    */
    public  String  osVersion;

    /**
     * 终端设备分辨率,格式：XXX*XXX
     */
    public  String resolution;

    /**
     *设备ROM大小
     */
    public  int     romSize;
    /**
     *设备RAM大小
     */
    public  int     ramSize;
    /**
     * 设备CPU核数与频率大小，使用下划线连接
     */
    public String cpuInfo;

    /**
    * 安卓特有标识
    */

    public String androidId;
    /**
     * Builds a fresh JSONObject on each call and leaves the record unchanged.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject job=new JSONObject();
        // org.json removes the key when msgType is null.
        job.put("msgtype",msgType);
        if(!TextUtils.isEmpty(terminalId)){
            job.put("terminalid",terminalId);
        }
        if(!TextUtils.isEmpty(imei)){
            job.put("imei",imei);
        }
        if(!TextUtils.isEmpty(macId)){
            job.put("macid",macId);
        }
        if(!TextUtils.isEmpty(model)){
            job.put("model",model);
        }
        if(!TextUtils.isEmpty(osVersion)){
            job.put("osversion",osVersion);
        }
        if(!TextUtils.isEmpty(resolution)){
            job.put("resolution",resolution);
        }
        // A size of 0 or less is left out, so an int field that was never set adds no key.
        if(romSize>0){
            job.put("romsize",romSize);
        }
        if(ramSize>0){
            job.put("ramsize",ramSize);
        }
        if(!TextUtils.isEmpty(cpuInfo)){
            job.put("cpuinfo",cpuInfo);
        }
        if(!TextUtils.isEmpty(null)){
            job.put("simcardnum",(String)null);
        }
        if(!TextUtils.isEmpty(androidId)){
            job.put("androidid",androidId);
        }
        return job;
    }



}
