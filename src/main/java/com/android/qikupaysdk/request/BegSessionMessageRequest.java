/*
 * Builds the body of the session-opening request, command 1. Setters store the client identity,
 * version, token and device parameters, and getJSONObject copies each non-empty string into the
 * JSON under its protocol key. The device parameter list is serialised through
 * DeviceParams.toJsonArray, and its parameter count becomes ParamNum. As with the other requests,
 * BaseRequest.toJson calls getJSONObject and nests the result under Body.
 */
package com.android.qikupaysdk.request;

import com.android.qikupaysdk.request.info.DeviceParams;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BegSessionMessageRequest extends BaseRequest {

	/**
	 * This starts with a fixed fifteen-character value, so the field holds something even when
	 * setClientName is never called.
	 */
	private String clientName = "000000000000000";
	private String clientDc = "";
	private String tempKey = "";
	/**
	 * This value is replaced on every getJSONObject call by the count taken from paramList, so a
	 * value stored before serialisation is not the one sent.
	 */
	private int paramNum = 2;//参数个数
	private DeviceParams paramList;
	private String apkOrSdkVersion;//sdk版本号
	private String clientType;//客户端类型
	private String accessToken;
	private String coolyunAppid;
	private String openid;
	private String androidVersion;//安卓版本号

	public BegSessionMessageRequest() {
		CommandID = 1;
	}

	public final void forceParamNum(int value) {
		this.paramNum = 3;
	}

	public final void setParamList(DeviceParams paramList) {
		this.paramList = paramList;
	}

	public final void setApkOrSdkVersion(String apkOrSdkVersion) {
		this.apkOrSdkVersion = apkOrSdkVersion;
	}

	public final void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public final void setTempKey(String tempKey) {
		this.tempKey = tempKey;
	}

    public final void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public final void setOpenid(String openid) {
		this.openid = openid;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final void setCoolyunAppid(String coolyunAppid) {
		this.coolyunAppid = coolyunAppid;
	}

	@Override
	public final JSONObject getJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if (!ToolUtils.isEmpty(clientName)) {
			jsonObject.put("ClientName", clientName);
		}

		if (!ToolUtils.isEmpty(clientDc)) {
			jsonObject.put("ClientDC", clientDc);
		}

		if (!ToolUtils.isEmpty(tempKey)) {
			jsonObject.put("TempKey", tempKey);
		}

		// The parameter list is checked for null directly rather than with ToolUtils.isEmpty. Its
		// toJsonArray result goes under ParamList.
		if (paramList != null) {
			jsonObject.put("ParamList", paramList.toJsonArray());
		}

		if (!ToolUtils.isEmpty(apkOrSdkVersion)) {
			jsonObject.put("ApkOrSdkVersion", apkOrSdkVersion);
		}

        if (!ToolUtils.isEmpty(clientType)) {
            jsonObject.put("ClientType", clientType);
        }

		if (!ToolUtils.isEmpty(accessToken)) {
			jsonObject.put("Access_token", accessToken);
		}
		if (!ToolUtils.isEmpty(coolyunAppid)) {
			jsonObject.put("Coolyun_Appid", coolyunAppid);
		}
		if (!ToolUtils.isEmpty(openid)) {
			jsonObject.put("Openid", openid);
		}

		if (!ToolUtils.isEmpty(androidVersion)) {
			jsonObject.put("AndroidVersion", androidVersion);
		}

		// ParamNum is recomputed here from paramList. With no list set, ParamNum is 0; with a list
		// that reports 3 parameters, ParamNum is 3.
		paramNum = (paramList != null) ? paramList.getParamCount() : 0;
		jsonObject.put("ParamNum", paramNum);

        // 只记录字段名，不记录令牌和密钥
        SdkLog.debug("fxq BegSessionMessageRequest json keys = "+jsonObject.names());
		return jsonObject;
	}

    public final void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

}
