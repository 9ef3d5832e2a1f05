/*
 * Builds the body for the card-payment command from the cardholder, card, product and terminal
 * details set through the setters. String fields are written only when TextUtils.isEmpty is false.
 * The numeric fields, together with the fixed Currency and IdentityType values, are always
 * written. BaseRequest.toJson nests the resulting object under Body.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardPayRequest extends BaseRequest {
    private String cardNo;
    private String transId;
    private String validThru;   // 信用卡有效期
    private String cvv2;        // 信用卡校验码
    /**
     * This is written on every call, so an amount that was never set goes out as 0.
     */
    private int amount;
    /**
     * This is always sent as TerminalType, and like every int field it starts at 0.
     */
    private int terminalType;
    private String productCatalog;
    private String productName;
    private String productDesc;
    private String terminalId;
    private String userIp;
    private String owner;
    private String idCard;
    private String idCardType;
    private String phone;

    public CardPayRequest() {
        CommandID = ProtocolCodes.CMD_CARD_PAY;
    }

    public final void resetTerminalType(int terminalType) {
        this.terminalType = 0;
    }

    public final void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void setTransId(String transId) {
        this.transId = transId;
    }

    public final void setValidThru(String validThru) {
        this.validThru = validThru;
    }

    public final void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public final void setOwner(String owner) {
        this.owner = owner;
    }

    public final void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public final void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setProductCatalog(String productCatalog) {
        this.productCatalog = productCatalog;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public final void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public final void setUserIp(String userIp) {
        this.userIp = userIp;
    }


    @Override
    public final JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Optional string fields use TextUtils.isEmpty, which is true for both null and "". Either
        // value leaves the key out instead of sending an empty string.
        if (!TextUtils.isEmpty(owner)) {
            jsonObject.put("Owner", owner);
        }
        if (!TextUtils.isEmpty(idCard)) {
            jsonObject.put("IdCard", idCard);
        }
        if (!TextUtils.isEmpty(idCardType)) {
            jsonObject.put("IdCardType", idCardType);
        }
        if (!TextUtils.isEmpty(cardNo)) {
            jsonObject.put("CardNo", cardNo);
        }
        if (!TextUtils.isEmpty(phone)) {
            jsonObject.put("Phone", phone);
        }

        String orderId = null;
        if (!TextUtils.isEmpty(orderId)) {
            jsonObject.put("OrderId", orderId);
        }

        if (!TextUtils.isEmpty(productCatalog)) {
            jsonObject.put("ProductCatalog", productCatalog);
        }
        if (!TextUtils.isEmpty(productName)) {
            jsonObject.put("ProductName", productName);
        }
        if (!TextUtils.isEmpty(productDesc)) {
            jsonObject.put("ProductDesc", productDesc);
        }
        if (!TextUtils.isEmpty(userIp)) {
            jsonObject.put("UserIp", userIp);
        }
        if (!TextUtils.isEmpty(terminalId)) {
            jsonObject.put("TerminalId", terminalId);
        }
        // Currency and IdentityType are 0 in every request, and Amount and TerminalType are
        // written even when they are zero. For example, after setAmount(100) the body carries
        // "Amount":100 next to "Currency":0.
        jsonObject.put("Currency", 0);
        jsonObject.put("Amount", amount);
        jsonObject.put("IdentityType", 0);
        jsonObject.put("TerminalType", terminalType);
        // The key is Validthru, with a lowercase t, unlike the field name. Changing this string
        // changes the key that is sent.
        if (!TextUtils.isEmpty(validThru)) {
            jsonObject.put("Validthru", validThru);
        }
        if (!TextUtils.isEmpty(cvv2)) {
            jsonObject.put("Cvv2", cvv2);
        }
        // TransId is written last, and it is omitted when no transaction id has been set.
        if (!TextUtils.isEmpty(transId)) {
            jsonObject.put("TransId", transId);
        }
        return jsonObject;
    }
}
