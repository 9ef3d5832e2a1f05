/*
 * Parses the SMS-confirm reply tagged with CommandIds.SMS_CONFIRM_PHONE and keeps the Phone string
 * from a successful body. getPhone returns null until a reply with Phone is parsed.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.CommandIds;

import org.json.JSONException;

/**
 * 短信确认号码响应
 */
public final class SmsConfirmPhoneResponse extends BaseResponse {

    private String phone;

    public SmsConfirmPhoneResponse() {
        this.CommandID = CommandIds.SMS_CONFIRM_PHONE;
    }

	public final String getPhone() {
		return phone;
	}

	@Override
	public void parseJson(String str) throws JSONException {
		super.parseJson(str);
		if (this.RetCode == 0) {
			if (this.mBodyJsonObject == null) {
				throw new InvalidBodyException("body is null");
			}
			if (!this.mBodyJsonObject.isNull("SmsConfirm")) {
				this.mBodyJsonObject.getInt("SmsConfirm");
			}
			// An absent or JSON-null Phone leaves phone unchanged.
			if (!this.mBodyJsonObject.isNull("Phone")) {
				this.phone = this.mBodyJsonObject.getString("Phone");
			}
		}
	}
}
