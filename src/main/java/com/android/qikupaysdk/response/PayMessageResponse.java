/*
 * Parses the pay-message reply into a transaction id and an integer account value. The constructor
 * fixes CommandID to 33281, and a successful (RetCode 0) parse requires a body. The raw JSON is
 * logged before parsing starts.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.utils.SdkLog;

import org.json.JSONException;

/**
 * 支付信息
 */
public final class PayMessageResponse extends BaseResponse {
	private String payTransId;
    private int payAccount;

    public PayMessageResponse() {
        this.CommandID = 33281;
    }

	public final String getPayTransId() {
		return payTransId;
	}

	@Override
	public void parseJson(String str) throws JSONException {
		SdkLog.debug("fxq PayMessageResponse json = " + str);
		super.parseJson(str);
		if (this.RetCode == 0) {
			if (this.mBodyJsonObject == null) {
				throw new InvalidBodyException("body is null");
			}
			if (!this.mBodyJsonObject.isNull("PayTransID")) {
				this.payTransId = this.mBodyJsonObject.getString("PayTransID");
			}
			// getInt throws JSONException if PayAccount can't be read as an int; an absent or null
			// key leaves payAccount at 0.
			if (!this.mBodyJsonObject.isNull("PayAccount")) {
				this.payAccount = this.mBodyJsonObject.getInt("PayAccount");
			}
		}
	}
	
	/**
	 * The only place payAccount is exposed; for example, id "T1" with account 5 gives "
	 * PayTransID:T1 PayAccount:5".
	 */
	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(" PayTransID:" + payTransId);
		sBuilder.append(" PayAccount:" + payAccount);
		return sBuilder.toString();
	}
}
