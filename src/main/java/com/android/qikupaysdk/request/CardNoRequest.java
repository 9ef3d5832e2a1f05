/*
 * Builds the body for the card-number command. It holds one card number and sends it as CardNo
 * only when the number is neither null nor empty; otherwise the body is an empty object.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardNoRequest extends BaseRequest {
    private String cardNo;

    public CardNoRequest() {
        CommandID = ProtocolCodes.CMD_CARD_NO;
    }

    public final void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public final JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(cardNo)) {
            jsonObject.put("CardNo", cardNo);
        }
        return jsonObject;
    }
}
