/*
 * Reads the pay transaction id from a successful reply tagged with CommandIds.PAY_TRANS_ID. When
 * RetCode is not 0, the body is ignored and payTransId stays null.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.CommandIds;

import org.json.JSONException;

/**
 * 支付流水号响应
 */
public final class PayTransIdResponse extends BaseResponse {

    public String payTransId;

    public PayTransIdResponse() {
        this.CommandID = CommandIds.PAY_TRANS_ID;
    }

	public final String getPayTransId() {
		return payTransId;
	}

	@Override
	public void parseJson(String str) throws JSONException {
		super.parseJson(str);
		// A non-zero code skips the body check, so a failed reply with no body does not throw
		// here.
		if (this.RetCode == 0) {
			if (this.mBodyJsonObject == null) {
				throw new InvalidBodyException("body is null");
			}
			if (!this.mBodyJsonObject.isNull("PayTransID")) {
				this.payTransId = this.mBodyJsonObject.getString("PayTransID");
			}
		}
	}

}
