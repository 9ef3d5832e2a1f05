/*
 * Builds the identity-verification message from values given through setters. The fields are
 * private and have no getters, so getJSONObject is the only way they leave the object. Each text
 * field is added only when TextUtils.isEmpty finds it non-empty, so null and "" are both omitted.
 * Amount and TerminalType are always written, and Currency and IdentityType are written as
 * constant zeros.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdentityVerifyRequest extends BaseRequest {
	private String owner;
	private String idCard;
	private String idCardType;
	private String cardNo;
	private String phone;
	private String productCatalog;
	private String productName;
	private String productDesc;
	private String userIp;
	private String terminalId;
	private String transId;
	/**
	 * Defaults to 0 and is sent as is, with no conversion or range check in this class.
	 */
	private int amount;
	private int terminalType;

	public IdentityVerifyRequest() {
		CommandID = ProtocolCodes.codeIdentityVerify;
	}

	public void resetTerminalType(int terminalType) {
		this.terminalType = 0;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * Any int is accepted, including zero or negative values; the message carries it unchanged.
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProductCatalog(String productCatalog) {
		this.productCatalog = productCatalog;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		// Creates a new JSONObject per call, so repeated calls pick up setter changes made in
		// between.
		JSONObject msg = new JSONObject();
		if (!TextUtils.isEmpty(owner)) {
			msg.put("Owner", owner);
		}
		if (!TextUtils.isEmpty(idCard)) {
			msg.put("IdCard", idCard);
		}
		if (!TextUtils.isEmpty(idCardType)) {
			msg.put("IdCardType", idCardType);
		}
		if (!TextUtils.isEmpty(cardNo)) {
			msg.put("CardNo", cardNo);
		}
		if (!TextUtils.isEmpty(phone)) {
			msg.put("Phone", phone);
		}
		if (!TextUtils.isEmpty(null)) {
			msg.put("OrderId", null);
		}
		if (!TextUtils.isEmpty(productCatalog)) {
			msg.put("ProductCatalog", productCatalog);
		}
		if (!TextUtils.isEmpty(productName)) {
			msg.put("ProductName", productName);
		}
		if (!TextUtils.isEmpty(productDesc)) {
			msg.put("ProductDesc", productDesc);
		}
		if (!TextUtils.isEmpty(userIp)) {
			msg.put("UserIp", userIp);
		}
		if (!TextUtils.isEmpty(terminalId)) {
			msg.put("TerminalId", terminalId);
		}
		if (!TextUtils.isEmpty(transId)) {
			msg.put("TransId", transId);
		}
		// Currency and IdentityType read no field; they are always 0 in the message.
		msg.put("Currency", 0);
		msg.put("Amount", amount);
		msg.put("IdentityType", 0);
		msg.put("TerminalType", terminalType);
		return msg;
	}

}
