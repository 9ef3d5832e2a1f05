/*
 * Reads the UnBindFlag string from a successful unbind reply tagged with CommandIds.UNBIND.
 * getUnBindFlag returns it as sent, or null when the key is absent or RetCode is non-zero.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.CommandIds;

import org.json.JSONException;

/**
 * 解绑结果响应
 */
public final class UnBindResponse extends BaseResponse {
    private String unBindFlag;

    public UnBindResponse() {
        this.CommandID = CommandIds.UNBIND;
    }

	public final String getUnBindFlag() {
		return unBindFlag;
	}
	
	@Override
	public void parseJson(String str) throws JSONException {
		super.parseJson(str);
		if (this.RetCode == 0) {
			if (this.mBodyJsonObject == null) {
				throw new InvalidBodyException("body is null");
			}
			if (!this.mBodyJsonObject.isNull("UnBindFlag")) {
				this.unBindFlag = this.mBodyJsonObject.getString("UnBindFlag");
			}
		}
	}
}
