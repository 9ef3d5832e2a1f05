/*
 * Collects device and client properties as strings and turns them into a JSON array of
 * ParamName/ParamValue objects, one per non-empty property, in a fixed order. Most properties
 * start as empty strings, so by default only osType ("2") and terminalType ("1") carry values,
 * plus whatever the setters fill. Setters exist only for osType, imsi, smsc and clientVersion; the
 * other fields keep their initial values. toJsonArray also counts the entries it appends in
 * paramCount, which getParamCount reads back.
 */
package com.android.qikupaysdk.request.info;

import com.android.qikupaysdk.utils.ToolUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceParams implements Serializable {
    /**
     * Starts at "2" and is sent unless a caller sets it to null or empty.
     */
    private String osType = "2";
    /**
     * Empty by default and has no setter, so the OSVersion entry is never added.
     */
    private String osVersion = "";
    private String imsi = "";
    private String smsc = "";
    private String cpid = "";
    private String projectId = "";
    private String storeProjectId = "";
    private String appType = "";
    private String chipType = "";
    private String pixel = "";
    private String isTouchScreen = "";
    private String runTimeEnv = "";
    private String middleWare = "";
    private String wapVersion = "";
    private String simCardNum = "";
    private String clientVersion = "";// 客户端标识
    /**
     * Starts at "1" and has no setter, so this value is all that any instance can send as
     * TerminalType.
     */
    private String terminalType = "1";
    private String resolution = "";// 分辨率
    private String model = "";// 手机类型
    private String imei = "";
    private String androidId = "";// AndroidID唯一识别码
    /**
     * Like most fields here, macId has no setter, so it stays as declared.
     */
    private String macId = "";

    /**
     * Returns the counter that toJsonArray advances, so it reads 0 until toJsonArray has run.
     */
    public int getParamCount() {
        return paramCount;
    }

    // Number of entries added by toJsonArray
    private int paramCount;

    /**
     * Replaces the "2" default; passing null or "" drops OSType from the array.
     */
    public void setOsType(String osType) {
        this.osType = osType;
    }

    /**
     * Applies the same check-then-append step to each property, in the order of the checks below
     * and not the order the setters were called. For example, among the first fifteen properties,
     * with the defaults plus setImsi("x"), only OSType and then IMSI are appended, and paramCount
     * rises by 2 for that part.
     */
    public JSONArray toJsonArray() throws JSONException {
        JSONArray json = new JSONArray();
        // The first fifteen properties are tested inline for null and for the empty string, so an
        // empty value is skipped rather than sent blank.
        if (this.osType != null && !"".equals(osType)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "OSType");
            obj.put("ParamValue", this.osType);
            json.put(obj);
            paramCount++;
        }
        if (this.osVersion != null && !"".equals(osVersion)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "OSVersion");
            obj.put("ParamValue", this.osVersion);
            json.put(obj);
            paramCount++;
        }
        if (this.imsi != null && !"".equals(imsi)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "IMSI");
            obj.put("ParamValue", this.imsi);
            json.put(obj);
            paramCount++;
        }
        if (this.smsc != null && !"".equals(smsc)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "SMSC");
            obj.put("ParamValue", this.smsc);
            json.put(obj);
            paramCount++;
        }
        if (this.cpid != null && !"".equals(cpid)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "CPID");
            obj.put("ParamValue", this.cpid);
            json.put(obj);
            paramCount++;
        }
        if (this.projectId != null && !"".equals(projectId)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "ProjectID");
            obj.put("ParamValue", this.projectId);
            json.put(obj);
            paramCount++;
        }
        if (this.storeProjectId != null && !"".equals(storeProjectId)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "StoreProjectID");
            obj.put("ParamValue", this.storeProjectId);
            json.put(obj);
            paramCount++;
        }
        if (this.appType != null && !"".equals(appType)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "AppType");
            obj.put("ParamValue", this.appType);
            json.put(obj);
            paramCount++;
        }
        if (this.chipType != null && !"".equals(chipType)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "ChipType");
            obj.put("ParamValue", this.chipType);
            json.put(obj);
            paramCount++;
        }
        if (this.pixel != null && !"".equals(pixel)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "Pixel");
            obj.put("ParamValue", this.pixel);
            json.put(obj);
            paramCount++;
        }
        if (this.isTouchScreen != null && !"".equals(isTouchScreen)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "IsTouchScreen");
            obj.put("ParamValue", this.isTouchScreen);
            json.put(obj);
            paramCount++;
        }
        if (this.runTimeEnv != null && !"".equals(runTimeEnv)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "RunTimeEnv");
            obj.put("ParamValue", this.runTimeEnv);
            json.put(obj);
            paramCount++;
        }
        if (this.middleWare != null && !"".equals(middleWare)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "MiddleWare");
            obj.put("ParamValue", this.middleWare);
            json.put(obj);
            paramCount++;
        }
        if (this.wapVersion != null && !"".equals(wapVersion)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "WapVersion");
            obj.put("ParamValue", this.wapVersion);
            json.put(obj);
            paramCount++;
        }
        if (this.simCardNum != null && !"".equals(simCardNum)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "SimCardNum");
            obj.put("ParamValue", this.simCardNum);
            json.put(obj);
            paramCount++;
        }
        // From here on, the emptiness test is delegated to ToolUtils.isEmpty instead of the inline
        // null-and-empty check.
        if (!ToolUtils.isEmpty(clientVersion)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "ClientVersion");
            obj.put("ParamValue", this.clientVersion);
            json.put(obj);
            paramCount++;
        }
        if (!ToolUtils.isEmpty(terminalType)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "TerminalType");
            obj.put("ParamValue", this.terminalType);
            json.put(obj);
            paramCount++;
        }
        if (!ToolUtils.isEmpty(resolution)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "Resolution");
            obj.put("ParamValue", this.resolution);
            json.put(obj);
            paramCount++;
        }
        if (!ToolUtils.isEmpty(model)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "Model");
            obj.put("ParamValue", this.model);
            json.put(obj);
            paramCount++;
        }
        if (!ToolUtils.isEmpty(imei)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "IMEI");
            obj.put("ParamValue", this.imei);
            json.put(obj);
            paramCount++;
        }
        if (!ToolUtils.isEmpty(androidId)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "AndroidID");
            obj.put("ParamValue", this.androidId);
            json.put(obj);
            paramCount++;
        }
        if (!ToolUtils.isEmpty(macId)) {
            JSONObject obj = new JSONObject();
            obj.put("ParamName", "MacID");
            obj.put("ParamValue", this.macId);
            json.put(obj);
            paramCount++;
        }

        // A new array is built on each call; paramCount is the only object state this method
        // changes.
        return json;
    }

    /**
     * A null or empty value keeps IMSI out of the array.
     */
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * A null or empty value keeps SMSC out of the array.
     */
    public void setSmsc(String smsc) {
        this.smsc = smsc;
    }

    /**
     * The value is sent as the ClientVersion entry when ToolUtils.isEmpty reports it as non-empty.
     */
    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
