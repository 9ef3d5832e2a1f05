/*
 * Builds the identity-lookup message from an identity id and a transaction id set through setters,
 * writing each only when non-empty, with an identity type that is always present.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdentityRequest extends BaseRequest {
	private String identityId;
	private String transId;
	private int identityType;

	public IdentityRequest() {
		CommandID = ProtocolCodes.codeIdentity;
	}

	public void resetIdentityType(int identityType) {
		this.identityType = 0;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		// A new JSONObject per call, so each call reflects the latest setter values.
		JSONObject msg = new JSONObject();
		if (!TextUtils.isEmpty(identityId)) {
			msg.put("IdentityId", identityId);
		}
		msg.put("IdentitytType", identityType);
		if (!TextUtils.isEmpty(transId)) {
			msg.put("TransId", transId);
		}
		return msg;
	}

}
