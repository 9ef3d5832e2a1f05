/*
 * Builds the unbind message. It carries just BindId, and only when the public bindId is neither
 * null nor empty; otherwise getJSONObject returns an empty object.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnbindRequest extends BaseRequest {
	public String bindId;

	public UnbindRequest() {
		CommandID = ProtocolCodes.codeUnbind;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		JSONObject msg = new JSONObject();
		if (!TextUtils.isEmpty(bindId)) {
			msg.put("BindId", bindId);
		}
		return msg;
	}

}
