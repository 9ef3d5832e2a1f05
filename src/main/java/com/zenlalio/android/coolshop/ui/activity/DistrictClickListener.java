/*
 * Handles a pick in the district popup. The district's id and name are stored on
 * NewAddressActivity and shown, then the popup closes.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.mbo.RegionAddressMBO;

final class DistrictClickListener implements AdapterView.OnItemClickListener {
	final NewAddressActivity activity;

	DistrictClickListener(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes activity.districts, which CityClickListener fills from the chosen
		// city.
		RegionAddressMBO district = activity.districts.get(position);
		activity.districtId = district.getId();
		activity.districtName = district.getName();
		activity.districtText.setText(district.getName());
		activity.popupWindow.dismiss();
	}
}
