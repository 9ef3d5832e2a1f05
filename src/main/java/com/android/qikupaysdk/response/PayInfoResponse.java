/*
 * Parses a pay-info reply. After the base parse, a RetCode of 0 requires a body, and PayTransID
 * and PayInfo are copied into public fields when present.
 */
package com.android.qikupaysdk.response;

import org.json.JSONException;

/**
 * 支付信息响应
 */
public final class PayInfoResponse extends BaseResponse {
    public String payTransId;
    public String payInfo;


    @Override
    public void parseJson(String str) throws JSONException {
        super.parseJson(str);
        if (this.RetCode == 0) {
            if (this.mBodyJsonObject == null) {
                throw new InvalidBodyException("body is null");
            }
            // An absent or JSON-null key leaves the field as it was, which is null on a fresh
            // object.
            if (!this.mBodyJsonObject.isNull("PayTransID")) {
                this.payTransId = this.mBodyJsonObject.getString("PayTransID");
            }
            if (!this.mBodyJsonObject.isNull("PayInfo")) {
                this.payInfo = this.mBodyJsonObject.getString("PayInfo");
            }
        }
    }
}
