/*
 * Builds the pay-transaction query, whose body holds only the PayTransID set through
 * setPayTransId.
 */
package com.android.qikupaysdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayTransQueryRequest extends BaseRequest {
	private String payTransId;

	public PayTransQueryRequest() {
		CommandID = 0x208;
	}

	public void setPayTransId(String payTransId) {
		this.payTransId = payTransId;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		JSONObject msg = new JSONObject();
		// There is no emptiness guard here: a null id makes JSONObject.put drop the key, leaving
		// an empty object.
		msg.put("PayTransID", payTransId);
		return msg;
	}

}
