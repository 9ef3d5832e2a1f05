/*
 * Handles a pick in NewAddressActivity's province popup. The province is stored and shown, its
 * child regions become activity.cities for the city popup, and the lower levels go back to their
 * prompts.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.RegionAddressMBO;

/**
 * A province pick: its cities become the city popup's list and the city and district start over.
 */
final class ProvinceClickListener implements AdapterView.OnItemClickListener {
	final NewAddressActivity activity;

	ProvinceClickListener(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RegionAddressMBO province = activity.provinces.get(position);
		activity.provinceId = province.getId();
		activity.provinceName = province.getName();
		activity.provinceText.setText(province.getName());
		activity.cities = province.getChild();
		// City and district ids and names are set to null and their texts reset to prompts,
		// because both belonged to the earlier province.
		activity.cityId = null;
		activity.cityName = null;
		activity.cityText.setText(R.string.choose_city);
		activity.districtId = null;
		activity.districtName = null;
		activity.districtText.setText(R.string.choose_county);
		activity.popupWindow.dismiss();
	}
}
