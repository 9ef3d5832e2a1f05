/*
 * Builds the body for the pay command from public fields that callers assign directly. Optional
 * string fields are skipped when empty, and numeric fields are always written. KuCoin, CouponId
 * and Coupon are fixed at 0 here rather than taken from fields.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayRequest extends BaseRequest {
    public String transId;
    public String oldPayTransId;
    public String feeId;
    public int payAccount;
    public int fee;
    /**
     * Unlike the string fields, Realprice is written on every call, so an unset price goes out as
     * 0.
     */
    public int realPrice;
    public String cpid;
    public String appUserId;
    public String orderDesc;
    public int denomination;
    public int entrance;
    public int chargeAmount;
    public int joinPermission;
    public int activityId;

    public PayRequest() {
        CommandID = ProtocolCodes.CMD_PAY;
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
        jsonObject.put("PayAccount", payAccount);
        jsonObject.put("Fee", fee);
        jsonObject.put("Denomination", denomination);
        if (!TextUtils.isEmpty(orderDesc)) {
            jsonObject.put("OrderDesc", orderDesc);
        }
        // Cpid and Appuserid are checked with ToolUtils.isEmpty, while the other string fields use
        // TextUtils.isEmpty.
        if (!ToolUtils.isEmpty(cpid)) {
            jsonObject.put("Cpid", cpid);
        }
        if (!ToolUtils.isEmpty(appUserId)) {
            jsonObject.put("Appuserid", appUserId);
        }
        jsonObject.put("Realprice", realPrice);
        jsonObject.put("Entrance", entrance);
        jsonObject.put("ChargeAmount", chargeAmount);
        jsonObject.put("JoinPermission", joinPermission);
        jsonObject.put("ActivityId", activityId);
        // These three keys are always 0 in this request, whereas FullPayRequest sends them from
        // its fields.
        jsonObject.put("KuCoin", 0);
        jsonObject.put("CouponId", 0);
        jsonObject.put("Coupon", 0);
        return jsonObject;
    }
}
