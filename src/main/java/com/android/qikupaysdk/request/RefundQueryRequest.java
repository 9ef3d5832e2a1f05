/*
 * Builds the body for the refund-query command. It uses the same six string fields and keys as the
 * refund application but sends a different command number. Each field has a getter and a setter,
 * and getJSONObject skips any field that is null or empty. For example, setting only QkOrderId and
 * TransId sends just those two keys.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundQueryRequest extends BaseRequest {

	/**
	 * An explicit serialVersionUID fixes the serialisation stream id, instead of letting it be
	 * computed from the shape of the class.
	 */
	private static final long serialVersionUID = 2357676245827054741L;
	
	private String CpOrderId;
	private String Fee;
	private String QkOrderId;
	private String Appid;
	private String Cause;
	private String TransId;

	public RefundQueryRequest(){
		CommandID = ProtocolCodes.CMD_REFUND_QUERY;
	}
	
	public String getAppid() {
		return Appid;
	}

	public String getCause() {
		return Cause;
	}

	public String getCpOrderId() {
		return CpOrderId;
	}

	public String getFee() {
		return Fee;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		// The fee goes out as the string it was set to, with no conversion to a number.
		JSONObject requestJsonObject = new JSONObject();
		if (!TextUtils.isEmpty(CpOrderId)) {
			requestJsonObject.put("CpOrderId", CpOrderId);
		}
		if (!TextUtils.isEmpty(Fee)) {
			requestJsonObject.put("Fee", Fee);
		}
		if (!TextUtils.isEmpty(QkOrderId)) {
			requestJsonObject.put("QkOrderId", QkOrderId);
		}
		if (!TextUtils.isEmpty(Appid)) {
			requestJsonObject.put("Appid", Appid);
		}
		if (!TextUtils.isEmpty(Cause)) {
			requestJsonObject.put("Cause", Cause);
		}
		if (!TextUtils.isEmpty(TransId)) {
			requestJsonObject.put("TransId", TransId);
		}
		return requestJsonObject;
	}

	public String getQkOrderId() {
		return QkOrderId;
	}

	public String getTransId() {
		return TransId;
	}

	public void setAppid(String appid) {
		Appid = appid;
	}

	public void setCause(String cause) {
		Cause = cause;
	}

	public void setCpOrderId(String cpOrderId) {
		CpOrderId = cpOrderId;
	}

	public void setFee(String fee) {
		Fee = fee;
	}

	public void setQkOrderId(String qkOrderId) {
		QkOrderId = qkOrderId;
	}

	public void setTransId(String transId) {
		TransId = transId;
	}
	

}
