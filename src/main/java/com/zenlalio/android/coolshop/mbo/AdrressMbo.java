/*
 * Holds one delivery address as a serializable bean of plain String fields, so the whole object
 * can go through Java serialization, for example as an Intent extra.
 */
package com.zenlalio.android.coolshop.mbo;

import java.io.Serializable;

/**
 * 收货地址; province/city/district 为地区 id
 */
public class AdrressMbo implements Serializable {
	private String addressId;
	private String receiver;
	/**
	 * province, city and district hold region ids, while the matching *Name fields hold display
	 * text. Each is set on its own, so changing an id does not update its name.
	 */
	private String province;
	private String city;
	private String district;
	private String provinceName;
	private String cityName;
	private String districtName;
	/**
	 * address and fullAddress are separate fields. fullAddress is not built from the region names
	 * or from address here, so setting one leaves the other unchanged.
	 */
	private String address;
	private String fullAddress;
	private String postCode;
	private String mobilePhone;

	/**
	 * Keep this at 1L unless a change must make earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
}
