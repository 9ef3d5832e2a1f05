/*
 * Holds a login flag together with a list of delivery address records. Each record carries a
 * receiver, mobile phone, post code and detail address, plus province, city and district as
 * id-and-name pairs. The outer object and the nested records both implement Serializable. All
 * state lives in plain fields behind getters and setters, with no checks or derived values.
 */
package com.zenlalio.android.coolshop.mbo;

import java.io.Serializable;
import java.util.List;

public class AcceptGoodsAddressMBO implements Serializable {
	
	private String loginFlag;
	
	public String getLoginFlag() {
		return loginFlag;
	}

	public List<SingleAcceptGoodsAddressMBO> getMemberAddressList() {
		return memberAddressList;
	}

	public void setLoginFlag(String loginFlag) {
		this.loginFlag = loginFlag;
	}

	public void setMemberAddressList(
			List<SingleAcceptGoodsAddressMBO> memberAddressList) {
		this.memberAddressList = memberAddressList;
	}

	/**
	 * Has no initializer, so getMemberAddressList returns null until setMemberAddressList is
	 * called. The getter hands back the stored list itself, so changes made through it change this
	 * object.
	 */
	private List<SingleAcceptGoodsAddressMBO> memberAddressList;
	
	/**
	 * This is a non-static inner class, so each record is bound to an enclosing
	 * AcceptGoodsAddressMBO and must be created through an outer instance, as in outer.new
	 * SingleAcceptGoodsAddressMBO().
	 */
	public class SingleAcceptGoodsAddressMBO implements Serializable {

		/**
		 * Numeric ids default to 0 and text fields to null when never set.
		 */
		private int cityId;
		private String cityName;
		private String defaultFlag;
		private String detailAddress;
		private int districtId;
		private String districtName;
		private int id;
		private String mobilePhone;
		private String postCode;
		private int provinceId;
		private String provinceName;
		private String receiver;
		public int getCityId() {
			return cityId;
		}
		public String getCityName() {
			return cityName;
		}
		public String getDefaultFlag() {
			return defaultFlag;
		}
		public String getDetailAddress() {
			return detailAddress;
		}
		public int getDistrictId() {
			return districtId;
		}
		public String getDistrictName() {
			return districtName;
		}
		public int getId() {
			return id;
		}
		public String getMobilePhone() {
			return mobilePhone;
		}
		public String getPostCode() {
			return postCode;
		}
		public int getProvinceId() {
			return provinceId;
		}
		public String getProvinceName() {
			return provinceName;
		}
		public String getReceiver() {
			return receiver;
		}
		public void setCityId(int cityId) {
			this.cityId = cityId;
		}
		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
		public void setDefaultFlag(String defaultFlag) {
			this.defaultFlag = defaultFlag;
		}
		public void setDetailAddress(String detailAddress) {
			this.detailAddress = detailAddress;
		}
		public void setDistrictId(int districtId) {
			this.districtId = districtId;
		}
		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setMobilePhone(String mobilePhone) {
			this.mobilePhone = mobilePhone;
		}
		public void setPostCode(String postCode) {
			this.postCode = postCode;
		}
		public void setProvinceId(int provinceId) {
			this.provinceId = provinceId;
		}
		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}
		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}
	
		
		
	}
}
