/*
 * Handles a pick in NewAddressActivity's city popup. The tapped city's id and name are stored and
 * shown, its child regions replace activity.districts, and the district choice goes back to its
 * prompt before the popup closes.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.RegionAddressMBO;

/**
 * A city pick: its districts become the district popup's list and the district starts over.
 */
final class CityClickListener implements AdapterView.OnItemClickListener {
	final NewAddressActivity activity;

	CityClickListener(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RegionAddressMBO city = activity.cities.get(position);
		activity.cityId = city.getId();
		activity.cityName = city.getName();
		activity.cityText.setText(city.getName());
		activity.districts = city.getChild();
		// Cleared so that a district of the previously chosen city cannot stay selected.
		activity.districtId = null;
		activity.districtName = null;
		activity.districtText.setText(R.string.choose_county);
		activity.popupWindow.dismiss();
	}
}
