/*
 * Same parse as the pay-trans-id reply, but tagged with CommandIds.PAY_TRANS_2: on RetCode 0 a
 * body is required, and PayTransID is copied to the public field when present.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.CommandIds;

import org.json.JSONException;

/**
 * 支付流水响应
 */
public final class PayTransResponse2 extends BaseResponse {
    public String payTransId;

    public PayTransResponse2() {
        this.CommandID = CommandIds.PAY_TRANS_2;
    }

    @Override
    public void parseJson(String str) throws JSONException {
        super.parseJson(str);
        if (this.RetCode == 0) {
            if (this.mBodyJsonObject == null) {
                throw new InvalidBodyException("body is null");
            }
            // Key matching is case-sensitive, so only "PayTransID" is read here.
            if (!this.mBodyJsonObject.isNull("PayTransID")) {
                this.payTransId = this.mBodyJsonObject.getString("PayTransID");
            }
        }
    }
}
