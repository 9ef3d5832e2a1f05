/*
 * Shows the service outlets of one city. The ServiceNetMBO.City passed in the intent extra "Shop"
 * provides its child list, which ShopAdapter displays, and no click handling is set on this
 * screen.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.ServiceNetMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;

import java.util.List;

public class PersonalCentralServiceNetShopActivity extends BaseActivity {
    private ListView listView;

    private ShopAdapter adapter;

    private List<ServiceNetMBO.City.Shop> shops;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	titleView.setText("网点");
	super.addToBaseLayout(LayoutInflater.from(this).inflate(
		R.layout.personalcenter_service_shop_net_layout, null));

	// The extra must be present and be a ServiceNetMBO.City. Its getChild list is handed to the
	// adapter by reference.
	ServiceNetMBO.City shop = (ServiceNetMBO.City)getIntent().getSerializableExtra("Shop");
	shops =shop.getChild();
	listView = (ListView) findViewById(R.id.listView);
	adapter = new ShopAdapter(this, shops);
	listView.setAdapter(adapter);
    }
}
