/*
 * Builds the pricing message. Setters store ware, price and signing values, and getJSONObject
 * writes them into a new JSONObject. ChargePoint, Quantity, Price, CacheAuthTimes and ACID are
 * written without an emptiness check. Optional text such as WaresID, NotifyUrl, IMSI and CpPrivate
 * is written only when ToolUtils.isEmpty finds a value.
 */
package com.android.qikupaysdk.request;

import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PricingMessageRequest extends BaseRequest {
	private String waresId;
	private int chargePoint;
	private int quantity;
	private int price;
	private String notifyUrl;
	private int keyFlag;
	private int cacheAuthTimes;
	private String cpOrderId;
	private String acid;
	private String imsi;
	private String appSign;
	private String cpPrivate;
	
	public PricingMessageRequest() {
		// acid and notifyUrl start as "" rather than null; ACID is written without a guard, so it
		// appears even when setAcid was never called.
		acid = "";
		notifyUrl = "";
		CommandID = 0x102;
	}

	public void setChargePoint(int ChargePoint) {
		chargePoint = ChargePoint;
	}

	public void setCpPrivate(String cpPrivate) {
		this.cpPrivate = cpPrivate;
	}

	public void setQuantity(int Quantity) {
		quantity = Quantity;
	}

	public void setNotifyUrl(String url) {
		notifyUrl = url;
	}

	public void setPrice(int Price) {
		price = Price;
	}

	public void setWaresId(String ProductId) {
		waresId = ProductId;
	}

	public void resetCacheAuthTimes(int CacheAuthTimes) {
		cacheAuthTimes = 0;
	}

	public void setCpOrderId(String sCPOrderID) {
		cpOrderId = sCPOrderID;
	}

	public void setKeyFlag(int KeyFlag) {
		keyFlag = KeyFlag;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public void setAcid(String acid) {
		this.acid = acid;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		JSONObject msg = new JSONObject();
		if (!ToolUtils.isEmpty(waresId)) {
			msg.put("WaresID", waresId);
		}
		msg.put("ChargePoint", chargePoint);
		msg.put("Quantity", quantity);
		msg.put("Price", price);
		// CPOrderID is put unguarded; when cpOrderId is null, JSONObject.put removes the key
		// instead of writing null.
		msg.put("CPOrderID", cpOrderId);
		if (!ToolUtils.isEmpty(notifyUrl)) {
			msg.put("NotifyUrl", notifyUrl);
		}
		if (!ToolUtils.isEmpty(appSign)) {
			msg.put("AppSign", appSign);
		}
		// Always present; the field starts at 0.
		msg.put("CacheAuthTimes", cacheAuthTimes);
		// KeyFlag is written only when appSign holds a value, so without an AppSign the message
		// carries no KeyFlag.
		if (!ToolUtils.isEmpty(appSign)) {
			msg.put("KeyFlag", keyFlag);
		}
		msg.put("ACID", acid);
		if (!ToolUtils.isEmpty(imsi)) {
			msg.put("IMSI", imsi);
		}
		if (!ToolUtils.isEmpty(cpPrivate)) {
			msg.put("CpPrivate", cpPrivate);
		}
		SdkLog.debug("abc PricingMessageRequest json = " + msg.toString());
		return msg;
	}
}
