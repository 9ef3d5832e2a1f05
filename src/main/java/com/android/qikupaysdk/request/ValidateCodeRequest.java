/*
 * Builds the body for the validate-code command from two public fields, the verification code and
 * the transaction serial number. Each is sent only when it is non-empty.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValidateCodeRequest extends BaseRequest {
    public String validateCode;     // 验证码
    public String transId;           // 流水号

    public ValidateCodeRequest() {
        CommandID = ProtocolCodes.CMD_VALIDATE_CODE;
    }

    @Override
    public final JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        String orderId = null;
        if (!TextUtils.isEmpty(orderId)) {
            jsonObject.put("OrderId", orderId);
        }
        // With validateCode "1234" and transId empty, the body is {"ValidateCode":"1234"}.
        if (!TextUtils.isEmpty(validateCode)) {
            jsonObject.put("ValidateCode", validateCode);
        }
        if (!TextUtils.isEmpty(transId)) {
            jsonObject.put("TransId", transId);
        }
        return jsonObject;
    }
}
