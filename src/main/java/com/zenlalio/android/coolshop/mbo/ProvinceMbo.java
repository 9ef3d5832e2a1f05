/*
 * Pairs a province id with its display name, both as strings.
 */
package com.zenlalio.android.coolshop.mbo;

/**
 * 省
 */
public class ProvinceMbo {
	private String provinceId;
	private String provinceName;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
