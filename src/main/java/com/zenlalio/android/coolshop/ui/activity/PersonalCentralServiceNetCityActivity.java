/*
 * Shows the cities of one province. The ServiceNetMBO passed in the intent extra "City" supplies
 * its child list, which CityAdapter displays, and CityItemClickListener handles taps on it.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.ServiceNetMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonalCentralServiceNetCityActivity extends BaseActivity {

    private ListView listView;

    private CityAdapter adapter;

    List<ServiceNetMBO.City> cities = new ArrayList<ServiceNetMBO.City>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	titleView.setText("请选择市");
	super.addToBaseLayout(LayoutInflater.from(this).inflate(
		R.layout.personalcenter_service_net_layout, null));

	// The extra must be present and be a ServiceNetMBO. Its getChild list replaces the empty list
	// created when the field was initialised, and that list is then given to the adapter.
	ServiceNetMBO city = (ServiceNetMBO)getIntent().getSerializableExtra("City");
	cities =city.getChild();
	listView = (ListView) findViewById(R.id.listView);
	adapter = new CityAdapter(this, cities);
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(new CityItemClickListener(this));
    }
}
