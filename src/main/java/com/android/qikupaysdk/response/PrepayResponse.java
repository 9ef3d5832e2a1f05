/*
 * Parses a prepay reply tagged with CommandIds.PREPAY. On RetCode 0 it requires a body and copies
 * the transaction id and the prepay id into public fields.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.CommandIds;

import org.json.JSONException;

/**
 * 预支付响应
 */
public final class PrepayResponse extends BaseResponse {

    public String prepayId;
    public String payTransId;
    
    public PrepayResponse() {
        this.CommandID = CommandIds.PREPAY;
    }

    @Override
    public void parseJson(String str) throws JSONException {
        super.parseJson(str);
        if(this.RetCode == 0) {
            if(this.mBodyJsonObject == null) {
                throw new InvalidBodyException("body is null");
            }
            // This reply spells the key "PayTransId"; org.json keys are case-sensitive, so
            // "PayTransID" would not match.
            if(!this.mBodyJsonObject.isNull("PayTransId")) {
                payTransId = this.mBodyJsonObject.getString("PayTransId");
            }
            // An absent or null Prepay_Id leaves prepayId null.
            if(!this.mBodyJsonObject.isNull("Prepay_Id")) {
                prepayId = this.mBodyJsonObject.getString("Prepay_Id");
            }
            if(!this.mBodyJsonObject.isNull("AppId")) {
                this.mBodyJsonObject.getString("AppId");
            }

            if(!this.mBodyJsonObject.isNull("Much_Id")) {
                this.mBodyJsonObject.getString("Much_Id");
            }
        }
    }
}
