/*
 * Holds the payment parameters a caller fills in before an order: app identity and key, the notify
 * address, the caller's order number and private data, the item, the amount, and optional activity
 * and pay-tag data. Each field is a String except price, which is an int. This class does not
 * validate or default anything, so unset strings read back as null and price as 0.
 */
package com.android.qikupaysdk;

public class PayParams {

	/**
	 * 应用id
	 */
	private String appId;

	public String getActivityId() {
		return ActivityId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getBillOldPayTranceId() {
		return BillOldPayTranceId;
	}

	public String getCpOrder() {
		return cpOrder;
	}

	public String getCpPrivate() {
		return cpPrivate;
	}

	/**
	 * The join count is stored as text, so any number check or parse belongs to the caller.
	 */
	public String getJoinPermission() {
		return JoinPermission;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getPayTag() {
		return PayTag;
	}

	public int getPrice() {
		return price;
	}

	public String getSend() {
		return Send;
	}

	public String getWaresName() {
		return waresName;
	}

	public String getWaresid() {
		return waresid;
	}

	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setBillOldPayTranceId(String billOldPayTranceId) {
		BillOldPayTranceId = billOldPayTranceId;
	}

	public void setCpOrder(String cpOrder) {
		this.cpOrder = cpOrder;
	}

	public void setCpPrivate(String cpPrivate) {
		this.cpPrivate = cpPrivate;
	}

	public void setJoinPermission(String joinPermission) {
		JoinPermission = joinPermission;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setPayTag(String payTag) {
		PayTag = payTag;
	}

	/**
	 * Accepts any int, including zero or negative values.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * The billing count is stored as text like the others and is not parsed here.
	 */
	public void setSend(String send) {
		Send = send;
	}

	public void setWaresName(String waresName) {
		this.waresName = waresName;
	}

	public void setWaresid(String waresid) {
		this.waresid = waresid;
	}

	/**
	 * 应用key
	 */
	private String appKey;

	/**
	 * 通知url
	 */
	private String notifyUrl;

	/**
	 * 订单号
	 */
	private String cpOrder;

	/**
	 * CP私有信息
	 */
	private String cpPrivate;

	/**
	 * 代码编号
	 */
	private String waresid;

	/**
	 * 代码显示名称
	 */
	private String waresName;

	/**
	 * 支付金额,单位：分
	 */
	private int price;

	/**
	 * 用户参与计费次数(默认1)
	 */
	private String Send;

	/**
	 * 原支付凭证
	 */
	private String BillOldPayTranceId;

	/**
	 * 获得活动Id(非必填)
	 */
	private String ActivityId;

	/**
	 * 参与计费点标记（非必填）
	 */
	private String PayTag;

    /**
     * 活动参与次数(默认1)
     */
    private String JoinPermission;
	
}
