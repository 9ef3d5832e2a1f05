/*
 * Builds the pay-order message from public fields that callers assign directly, writing them into
 * a new JSONObject on each call. Text fields are checked for emptiness before being added, except
 * Phone, which is put unconditionally at the end. All int fields are written even when 0, and
 * KuCoin, CouponId and Coupon are fixed at 0.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayOrderRequest extends BaseRequest {
	/**
	 * Static slot never assigned in this class, so it is null until other code sets it.
	 */
	public static PayOrderRequest instance = null;
	public String bodyMessage; // 商品描述
	public String transId;
	public String cpid; // 合作分平台的CPID
	public String appUserId; // 商户侧用户唯一表示
	public String phone;
	public String oldPayTransId; // 订单号
	public String feeId; // 计费点编号
	public String spbillCreateIp;
	public int payAccount; // 付款帐号
	public int fee; // 计费点金额
	public int denomination; // 充值金额
	public int realPrice;
	public int entrance; // 消费入口信息
	public int chargeAmount; // 应付金额
	public int joinPermission;
	public int activityId; // 活动编号
	public PayOrderRequest() {
		CommandID = ProtocolCodes.codePayOrder;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		JSONObject msg = new JSONObject();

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
		if (!TextUtils.isEmpty(bodyMessage)) {
			msg.put("BodyMessage", bodyMessage);
		}
		if (!TextUtils.isEmpty(spbillCreateIp)) {
			msg.put("Spbill_Create_Ip", spbillCreateIp);
		}
		if (!ToolUtils.isEmpty(cpid)) {
			msg.put("Cpid", cpid);
		}
		if (!ToolUtils.isEmpty(appUserId)) {
			msg.put("Appuserid", appUserId);
		}
		msg.put("Realprice", realPrice);//实付金额
		msg.put("Entrance", entrance);
		msg.put("ChargeAmount", chargeAmount);//显示金额
		msg.put("JoinPermission", joinPermission);//是否参加活动
		msg.put("ActivityId", activityId);
		msg.put("KuCoin", 0);
		msg.put("CouponId", 0);
		msg.put("Coupon", 0);
		// On Android, JSONObject.put with a null value removes the key, so a null phone leaves
		// Phone out, while "" is sent as an empty string.
		msg.put("Phone", phone);
		return msg;
	}

}
