/*
 * Holds the state of one payment session as a serializable bean, and toJsonString turns part of
 * that state into the session-start JSON string. The JSON gets the ware, price, key, signature,
 * app and token fields plus a screen type. Session id and key, fee amounts, order numbers, user
 * data and the remaining fields are only held for other code through getters and setters. Text
 * values are added only when ToolUtils.isEmpty finds them non-empty, while the int fields and the
 * screen type are written every time. The reserved hooks accept values but store nothing.
 */
package com.android.qikupaysdk.request;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because it implements Serializable, every instance field below is part of an instance's
 * serialized form. Statics such as instance and the pay-type numbers are not.
 */
public final class BegSessionMessageRequest2 implements Serializable {
	/**
	 * Shared static slot that this class never assigns, so it stays null until other code stores
	 * an instance in it.
	 */
	public static BegSessionMessageRequest2 instance = null;
	/**
	 * Plain static ints whose values match the numbers in their names; this class itself reads
	 * none of them.
	 */
	public static int payType103 = 103;
	public static int payType1 = 1;
	public static int payType2 = 2;
	public static int payType51 = 51;
	public static int payType7 = 7;
	public static int payType11 = 11;
	public static int payType15 = 15;
	public static int payType33 = 33;
	public static int payType41 = 41;
	public static int payType50 = 50;
	public static int payType52 = 52;
	private int chargePoint;
	private int quantity;
	private int price;
	private String waresId;
	private int keyFlag;
	/**
	 * sessionId, randomKey and sessionKey start as empty strings, so their getters return ""
	 * rather than null until a setter stores something else.
	 */
	private String sessionId = "";
	private String randomKey = "";
	private String sessionKey = "";
	private String acid;
	private String appId;
	private String cpPrivate;
	/**
	 * entrance, payAccount, fee, denomination, feeId, transId and chargeAmount are session state
	 * only; toJsonString writes none of them.
	 */
	private int entrance; // 消费入口信息
	private int payAccount; // 付款帐号
	private int fee; // 计费点金额
	private int denomination; // 充值金额
	private String feeId;
	private String transId;
	private int chargeAmount; // 应付金额
	/**
	 * orderNo, tradeNo, orderId, merchantOrderId and extraInfo are carried for other code;
	 * toJsonString does not read them.
	 */
	private String orderNo;
	private String tradeNo;
	private String orderId;
	/**
	 * appKey, signValue, appRespPkey and appModKey are the key and signature values written by
	 * toJsonString; each is left out when ToolUtils.isEmpty finds it empty.
	 */
	private String appKey;
	private String signValue;
	private String appRespPkey;
	private String appModKey;
	private String extraInfo;
	private String merchantOrderId;
	private String openId;
	/**
	 * accessToken, coolyunAppId and openId go out under the keys Access_token, Coolyun_appid and
	 * Openid, so the wire names differ from the field names.
	 */
	private String accessToken;
	private String coolyunAppId;
	private String exOrderNo;
	private String waresName;
	private int joinPermission;
	private int realPrice;
	/**
	 * The three tokens also default to "", so their getters return "" before any setter runs; none
	 * of them appears in the JSON.
	 */
	private String userToken = "";
	private String loginToken = "";
	private String smsCode = "";
	/**
	 * Fields from merchantId down to payTransId are held only through their getters and setters;
	 * toJsonString does not read them.
	 */
	private String merchantId;
	private String notifyUrl;
	private String cpOrderId;
	private String userId;
	private String userName;
	private String sign;
	private int payResult;
	private int requestSource;
	private String send;
	private String activityId;
	private String billOldPayTranceId;
	private int userType;
	private int couponAmount;
	private String productCode;
	private String productDesc;
	private String payTransId;
	
	public String getUserToken() {
		return userToken;
	}

	/**
	 * Always returns false, and the setReserved methods that follow store nothing, so reserved
	 * values cannot be read back.
	 */
	public boolean isReserved() {
		return false;
	}

	/**
	 * Discards its argument; no field changes.
	 */
	public void setReservedInt1(int value) {
	}

	public void setReservedInt2(int value) {
	}

	public void setReservedText1(String value) {
	}

	public void setReservedText2(String value) {
	}

	public void setReservedText3(String value) {
	}

	public String getLoginToken() {
		return loginToken;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getCoolyunAppId() {
		return coolyunAppId;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * Builds a new JSONObject on every call and returns its text form. It reads SdkConfig.payType
	 * at call time, so a change to that setting shows up in the next call. The declared
	 * JSONException passes through from JSONObject.put.
	 */
	public String toJsonString() throws JSONException {
		JSONObject msg = new JSONObject();
		// An unset waresId, or any value ToolUtils.isEmpty treats as empty, leaves the Waresid key
		// out entirely instead of sending a blank.
		if (!ToolUtils.isEmpty(waresId)) {
			msg.put("Waresid", waresId);
		}
		if (!ToolUtils.isEmpty(appId)) {
			msg.put("appid", appId);
		}
		if (!ToolUtils.isEmpty(appKey)) {
			msg.put("appKey", appKey);
		}
		// ChargePoint, Quantity, Price and KeyFlag are ints written unconditionally, so fields
		// never set go out as 0.
		msg.put("ChargePoint", chargePoint);
		msg.put("Quantity", quantity);
		if (!ToolUtils.isEmpty(exOrderNo)) {
			msg.put("ExOrderNo", exOrderNo);
		}
		msg.put("Price", price);
		msg.put("KeyFlag", keyFlag);
		// screenType comes from the global SdkConfig.payType, not from this object.
		msg.put("screenType", SdkConfig.payType);
		if (!ToolUtils.isEmpty(randomKey)) {
			msg.put("RandomKey", randomKey);
		}
		// JSONObject.put replaces an existing mapping with the same name, so writing appKey (and
		// later signValue) again still leaves one entry each, holding the same value.
		if (!ToolUtils.isEmpty(appKey)) {
			msg.put("appKey", appKey);
		}
		if (!ToolUtils.isEmpty(appRespPkey)) {
			msg.put("appRespPkey", appRespPkey);
		}
		if (!ToolUtils.isEmpty(appModKey)) {
			msg.put("appModKey", appModKey);
		}
		if (!ToolUtils.isEmpty(signValue)) {
			msg.put("signValue", signValue);
		}
		if (!ToolUtils.isEmpty(acid)) {
			msg.put("acid", acid);
		}
		if (!ToolUtils.isEmpty(cpPrivate)) {
			msg.put("cpPrivate", cpPrivate);
		}
		if (!ToolUtils.isEmpty(signValue)) {
			msg.put("signValue", signValue);
		}
		if (!ToolUtils.isEmpty(accessToken)) {
			msg.put("Access_token", accessToken);
		}
		if (!ToolUtils.isEmpty(coolyunAppId)) {
			msg.put("Coolyun_appid", coolyunAppId);
		}
		if (!ToolUtils.isEmpty(openId)) {
			msg.put("Openid", openId);
		}
		if (!ToolUtils.isEmpty(waresName)) {
			msg.put("waresName", waresName);
		}
		
		// the JSON carries keys and tokens, so only its size is logged
		SdkLog.debug("abc BegSessionMessageRequest json fields = " + msg.length());
		// Returns the compact text of the object built above, not the object itself.
		return msg.toString();
	}

	public String getWaresName() {
		return waresName;
	}

	public void setWaresName(String waresName) {
		this.waresName = waresName;
	}

	public int getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(int payAccount) {
		this.payAccount = payAccount;
	}

	public String getFeeId() {
		return feeId;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTransId() {
		return transId;
	}

	public int getDenomination() {
		return denomination;
	}

	public void setDenomination(int denomination) {
		this.denomination = denomination;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public int getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(int realPrice) {
		this.realPrice = realPrice;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getEntrance() {
		return entrance;
	}

	public void setEntrance(int entrance) {
		this.entrance = entrance;
	}

	public void setCpPrivate(String cpPrivate) {
		this.cpPrivate = cpPrivate;
	}

	public int getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(int chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public int getJoinPermission() {
		return joinPermission;
	}

	public void setJoinPermission(int joinPermission) {
		this.joinPermission = joinPermission;
	}

	public String getSignValue() {
		return signValue;
	}

	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}

	public int getChargePoint() {
		return chargePoint;
	}

	public void setChargePoint(int chargePoint) {
		this.chargePoint = chargePoint;
	}

	public String getExOrderNo() {
		return exOrderNo;
	}

	public void setExOrderNo(String exOrderNo) {
		this.exOrderNo = exOrderNo;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getKeyFlag() {
		return keyFlag;
	}

	public void setKeyFlag(int keyFlag) {
		this.keyFlag = keyFlag;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppRespPkey(String appRespPkey) {
		this.appRespPkey = appRespPkey;
	}

	public void setAppModKey(String appModKey) {
		this.appModKey = appModKey;
	}

	public String getAppId() {
		return appId;
	}

	public String getAcid() {
		return acid;
	}

	public void setAcid(String acid) {
		this.acid = acid;
	}

	public String getCpPrivate() {
		return cpPrivate;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getWaresId() {
		return waresId;
	}

	public void setWaresId(String waresId) {
		this.waresId = waresId;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getRandomKey() {
		return randomKey;
	}

	public void setRandomKey(String randomKey) {
		this.randomKey = randomKey;
	}

	/**
	 * Accepts null, which replaces the "" default, so getUserToken can then return null; the same
	 * holds for the other token setters.
	 */
	public void setUserToken(String s) {
		userToken = s;
	}

	public void setLoginToken(String s) {
		loginToken = s;
	}

	public void setSmsCode(String s) {
		smsCode = s;
	}
	
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	};

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	};

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setCoolyunAppId(String coolyunAppId) {
		this.coolyunAppId = coolyunAppId;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}


	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getPayResult() {
		return payResult;
	}

	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}

	public int getRequestSource() {
		return requestSource;
	}

	public void setRequestSource(int requestSource) {
		this.requestSource = requestSource;
	}

	public String getSend() {
		return send;
	}

	public void setSend(String send) {
		this.send = send;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getBillOldPayTranceId() {
		return billOldPayTranceId;
	}

	public void setBillOldPayTranceId(String billOldPayTranceId) {
		this.billOldPayTranceId = billOldPayTranceId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getPayTransId() {
		return payTransId;
	}

	public void setPayTransId(String payTransId) {
		this.payTransId = payTransId;
	}
}
