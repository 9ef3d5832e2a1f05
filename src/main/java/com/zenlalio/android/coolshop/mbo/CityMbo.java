/*
 * Pairs a city id with its display name, both as strings, for one entry in a city list.
 */
package com.zenlalio.android.coolshop.mbo;

/**
 * 市
 */
public class CityMbo {
	private String cityId;
	private String cityName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
