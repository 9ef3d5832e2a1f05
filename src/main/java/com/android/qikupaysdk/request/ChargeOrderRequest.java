/*
 * Builds the JSON body for the charge-order command. The constructor sets the command code,
 * callers assign the public fields directly, and getJSONObject copies them into a new JSONObject
 * on each call. Optional text fields are skipped when null or empty. Every int field, including
 * ActivityId and JoinPermission, is always written, so unset ones read as 0.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChargeOrderRequest extends BaseRequest {
	public String orderDesc; // 商品描述
	public String transId;
	public String cpid; // 合作分平台的CPID
	public String appUserId; // 商户侧用户唯一表示
	public String oldPayTransId; // 订单号
	public String feeId; // 计费点编号
	public int payAccount; // 付款帐号
	public int fee; // 计费点金额
	public int denomination; // 充值金额
	public int realPrice;
	public int entrance; // 消费入口信息
	public int chargeAmount; // 应付金额
	public int joinPermission;
	public int activityId; // 活动编号
	public ChargeOrderRequest() {
		CommandID = ProtocolCodes.codeChargeOrder;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		JSONObject msg = new JSONObject();
		// OldPayTransID, TransID and FeeID use TextUtils.isEmpty, which treats null and "" the
		// same, so none of them is ever sent as an empty string.
		if (!TextUtils.isEmpty(oldPayTransId)) {
			msg.put("OldPayTransID", oldPayTransId);
		}
		if (!TextUtils.isEmpty(transId)) {
			msg.put("TransID", transId);
		}
		if (!TextUtils.isEmpty(feeId)) {
			msg.put("FeeID", feeId);
		}
		msg.put("PayAccount", payAccount);
		msg.put("Fee", fee);
		msg.put("Denomination", denomination);
		if (!TextUtils.isEmpty(orderDesc)) {
			msg.put("OrderDesc", orderDesc);
		}
		if (!ToolUtils.isEmpty(cpid)) {
			msg.put("Cpid", cpid);
		}
		if (!ToolUtils.isEmpty(appUserId)) {
			msg.put("Appuserid", appUserId);
		}
		msg.put("Realprice", realPrice);//实价
		msg.put("Entrance", entrance);
		msg.put("ChargeAmount", chargeAmount);//显示金额
		msg.put("JoinPermission", joinPermission);//是否参加活动
		msg.put("ActivityId", activityId);
		// The three trailing keys are constant zeros, independent of the fields above.
		msg.put("KuCoin", 0);
		msg.put("CouponId", 0);
		msg.put("Coupon", 0);
		return msg;
	}

}
