/*
 * Builds the body for the full-payment command from public fields that callers assign directly,
 * since the class has no setters. getJSONObject writes each string field only when it is non-empty
 * and writes every int field unconditionally, so unset numbers go out as 0. Compared with
 * PayRequest, it also carries the card fields and takes KuCoin, CouponId and Coupon from its own
 * fields.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class FullPayRequest extends BaseRequest {
    public String oldPayTransId;
    public String transId;
    public String feeId;
    public int payAccount;
    public int fee;
    public String pmId;
    public String pcId;
    public int denomination;
    public String cardId;
    public String cardPwd;
    public String cardType;
    public String cpid;
    /**
     * This is held as a string here and sent as Realprice only when non-empty. In PayRequest the
     * same key is an int that is always sent.
     */
    public String realPrice;
    public String appUserId;
    public String orderDesc;
    public int entrance;
    public int chargeAmount;
    public int joinPermission;
    public int activityId;
    public int kuCoin;
    public int couponId;
    public int coupon;

    public FullPayRequest() {
        CommandID = ProtocolCodes.CMD_FULL_PAY;
    }

    @Override
    public final JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(oldPayTransId)) {
            jsonObject.put("OldPayTransID", oldPayTransId);
        }
        if (!TextUtils.isEmpty(transId)) {
            jsonObject.put("TransID", transId);
        }
        if (!TextUtils.isEmpty(feeId)) {
            jsonObject.put("FeeID", feeId);
        }
        // Numeric fields have no emptiness check. A request with only transId set still sends
        // PayAccount, Fee and Denomination as 0.
        jsonObject.put("PayAccount", payAccount);
        jsonObject.put("Fee", fee);
        if (!TextUtils.isEmpty(pmId)) {
            jsonObject.put("PmID", pmId);
        }
        if (!TextUtils.isEmpty(pcId)) {
            jsonObject.put("PcID", pcId);
        }
        jsonObject.put("Denomination", denomination);
        if (!TextUtils.isEmpty(cardId)) {
            jsonObject.put("CardID", cardId);
        }
        if (!TextUtils.isEmpty(cardPwd)) {
            jsonObject.put("CardPwd", cardPwd);
        }
        if (!TextUtils.isEmpty(cardType)) {
            jsonObject.put("CardType", cardType);
        }
        if (!TextUtils.isEmpty(cpid)) {
            jsonObject.put("Cpid", cpid);
        }
        if (!TextUtils.isEmpty(realPrice)) {
            jsonObject.put("Realprice", realPrice);
        }
        if (!TextUtils.isEmpty(appUserId)) {
            jsonObject.put("Appuserid", appUserId);
        }
        if (!TextUtils.isEmpty(orderDesc)) {
            jsonObject.put("OrderDesc", orderDesc);
        }
        // The seven trailing numeric keys are always present; for example, "Coupon":0 is sent when
        // no coupon was assigned.
        jsonObject.put("Entrance", entrance);
        jsonObject.put("ChargeAmount", chargeAmount);
        jsonObject.put("JoinPermission", joinPermission);
        jsonObject.put("ActivityId", activityId);
        jsonObject.put("KuCoin", kuCoin);
        jsonObject.put("CouponId", couponId);
        jsonObject.put("Coupon", coupon);
        return jsonObject;
    }
}
