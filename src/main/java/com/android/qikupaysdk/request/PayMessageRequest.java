/*
 * Builds the payment message from public fields (cpid, appUserId and realPrice) and private ones
 * set through setters, gathering both into a new JSONObject. Text values are added only when
 * ToolUtils.isEmpty reports them non-empty. Fee, PayAccount and Realprice are always written, and
 * ifSmsNotify is a constant 0.
 */
package com.android.qikupaysdk.request;

import com.android.qikupaysdk.ProtocolCodes;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayMessageRequest extends BaseRequest {
	public String appUserId; // 商户侧用户唯一表示
	public String cpid; // 合作分平台的CPID
	public int realPrice; // 实际应扣款金额
	private String transId;
	private int payAccount; // 付款帐号
	private String feeId; // 计费点编号
	private String acid;
	private String cpOrderId; // 合作方订单号
	/**
	 * Starts at 0 and is written as Fee whether or not setFee was called.
	 */
	private int fee; // 计费点金额

	public PayMessageRequest() {
		CommandID = ProtocolCodes.codePayMessage;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public void setPayAccount(int payAccount) {
		this.payAccount = payAccount;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	public void setAcid(String acid) {
		this.acid = acid;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		JSONObject msg = new JSONObject();
		if (!ToolUtils.isEmpty((String) null)) {
			msg.put("PayPwd", null);
		}
		if (!ToolUtils.isEmpty(transId)) {
			msg.put("TransID", transId);
		}
		if (!ToolUtils.isEmpty(feeId)) {
			msg.put("FeeID", feeId);
		}
		if (!ToolUtils.isEmpty(acid)) {
			msg.put("ACID", acid);
		}
		if (!ToolUtils.isEmpty(cpOrderId)) {
			msg.put("CPOrderID", cpOrderId);
		}
		msg.put("Fee", fee);
		// ifSmsNotify reads no field; every message carries 0 for it.
		msg.put("ifSmsNotify", 0);
		msg.put("PayAccount", payAccount);
		if (!ToolUtils.isEmpty(cpid)) {
			msg.put("Cpid", cpid);
		}
		if (!ToolUtils.isEmpty(appUserId)) {
			msg.put("Appuserid", appUserId);
		}
		// realPrice is public, so callers assign it directly; nothing in this class ties it to
		// fee.
		msg.put("Realprice", this.realPrice);
		SdkLog.debug("abc PayMessageRequest json = " + msg.toString());
		return msg;
	}

}
