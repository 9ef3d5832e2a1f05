/*
 * Builds the order-query message. The caller sets the public orderId and transId, and
 * getJSONObject writes each one only when it is non-null and non-empty, so with both absent it
 * returns an empty JSON object.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderQueryRequest extends BaseRequest {
	public String orderId;
	public String transId;
	public OrderQueryRequest() {
		CommandID = ProtocolCodes.codeOrderQuery;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		JSONObject msg = new JSONObject();
		if (!TextUtils.isEmpty(orderId)) {
			msg.put("OrderId", orderId);
		}
		if (!TextUtils.isEmpty(transId)) {
			msg.put("TransId", transId);
		}
		return msg;
	}
	
	
	
}
