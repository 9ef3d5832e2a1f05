/*
 * Validates a send-time reply after the base parse: when RetCode is 0, the body must be present or
 * InvalidBodyException is thrown.
 */
package com.android.qikupaysdk.response;

import org.json.JSONException;

/**
 * 短信发送时间响应
 */
public final class SendTimeResponse extends BaseResponse {

    @Override
    public void parseJson(String str) throws JSONException {
        super.parseJson(str);
        if(this.RetCode == 0) {
            if(this.mBodyJsonObject == null) {
                throw new InvalidBodyException("body is null");
            }
            if(!this.mBodyJsonObject.isNull("SendTime")) {
                this.mBodyJsonObject.getInt("SendTime");
            }
        }
    }
}
