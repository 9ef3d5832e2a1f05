/*
 * Builds the request body for the bank-card binding command. Callers fill the six string fields
 * through the setters. BaseRequest.toJson then adds the shared header and nests the result of
 * getJSONObject under Body.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class BankCardRequest extends BaseRequest {
    private String bankName;
    private String cardId;
    private String name;
    private String idCard;
    private String phone;
    private String userId;

    public BankCardRequest() {
        // The command number is fixed in the constructor, so every instance is serialised with
        // CMD_BIND_BANK_CARD as its CommandID.
        CommandID = ProtocolCodes.CMD_BIND_BANK_CARD;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public final JSONObject getJSONObject() throws JSONException {
        // Each field is written only when TextUtils.isEmpty is false, so both null and "" leave
        // the key out. For example, with only cardId "123" and phone "555" set, the body is
        // {"CardId":"123","Phone":"555"}.
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(bankName)) {
            jsonObject.put("BankName", bankName);
        }
        if (!TextUtils.isEmpty(cardId)) {
            jsonObject.put("CardId", cardId);
        }
        if (!TextUtils.isEmpty(name)) {
            jsonObject.put("Name", name);
        }
        if (!TextUtils.isEmpty(idCard)) {
            jsonObject.put("IdCard", idCard);
        }
        if (!TextUtils.isEmpty(phone)) {
            jsonObject.put("Phone", phone);
        }
        if (!TextUtils.isEmpty(userId)) {
            jsonObject.put("UserId", userId);
        }
        return jsonObject;
    }
}
